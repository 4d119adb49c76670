package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixFeed;

public abstract class FeedHandler implements AdEventHandler {

    /**
     * A wrong loader type does not throw. It is reported through notifyFailed with code 0, passing
     * the channel id as the first argument.
     */
    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        if (adLoader instanceof JalvoRixFeed) {
            onFeedEvent((JalvoRixFeed) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    /**
     * No-op by default; not final, so subclasses may override.
     */
    @Override
    public void release() {

    }

    protected abstract void onFeedEvent(JalvoRixFeed feed, int channelId);

}
