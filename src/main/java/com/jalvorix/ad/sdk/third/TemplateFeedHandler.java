package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;

public abstract class TemplateFeedHandler implements AdEventHandler {

    /**
     * Only JalvoRixFeedTemplate loaders reach onTemplateEvent. Others get notifyFailed with code 0
     * and the channel id as first argument.
     */
    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        if (adLoader instanceof JalvoRixFeedTemplate) {
            onTemplateEvent((JalvoRixFeedTemplate) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    /**
     * Default release is empty; subclasses may override.
     */
    @Override
    public void release() {

    }

    protected abstract void onTemplateEvent(JalvoRixFeedTemplate feed, int channelId);

}
