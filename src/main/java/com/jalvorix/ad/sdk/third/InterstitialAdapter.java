package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixInterstital;

public abstract class InterstitialAdapter implements AdEventHandler {

    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        // A loader that is not a JalvoRixInterstital triggers notifyFailed with code 0 instead of
        // the load.
        if (adLoader instanceof JalvoRixInterstital) {
            loadAd((JalvoRixInterstital) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    protected abstract void loadAd(JalvoRixInterstital interstitial, int channelId);

}
