package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;

public abstract class FeedAdvancedHandler implements AdEventHandler {

    /**
     * Any loader that is not a JalvoRixFeedAdvanced fails through notifyFailed with code 0.
     * onFeedAdvancedEvent is then skipped.
     */
    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        if (adLoader instanceof JalvoRixFeedAdvanced) {
            onFeedAdvancedEvent((JalvoRixFeedAdvanced) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    /**
     * Default release does nothing; subclasses may override.
     */
    @Override
    public void release() {

    }

    protected abstract void onFeedAdvancedEvent(JalvoRixFeedAdvanced feed, int channelId);

}
