package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.BannerHandlerFactory;

public class JalvoRixBanner extends JalvoRixAd<JalvoRixBannerListener> {
    public JalvoRixBanner(ViewGroup adContainer, AdConfiguration adConf) {
        super(adContainer, adConf, new BannerHandlerFactory());
    }

    public void notifyReady() {
        for (JalvoRixBannerListener listener : adListeners) {
            listener.onAdReady();
        }
    }

    public void notifyClosed() {
        for (JalvoRixBannerListener listener : adListeners) {
            listener.onADClosed();
        }
    }

}
