/*
 * Adapts the generic AdEventHandler callback to banner loaders: handle casts the loader to
 * JalvoRixBanner and forwards it with the channel id to the subclass's onBannerEvent.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixBanner;

public abstract class BannerHandler implements AdEventHandler {

    /**
     * Callers must pass a JalvoRixBanner. The cast is unchecked.
     */
    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        onBannerEvent((JalvoRixBanner) adLoader, channelId);
    }

    protected abstract void onBannerEvent(JalvoRixBanner banner, int channelId);

}
