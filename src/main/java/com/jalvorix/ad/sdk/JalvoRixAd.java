/*
 * Ad base that adds shown and click reporting on top of JalvoRixAdLoader. Each report first
 * notifies every registered listener, then sends an AdEventLog built from the configured code id,
 * the position id and the DSP id.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.third.AdProvider;

public class JalvoRixAd<T extends JalvoRixAdListener> extends JalvoRixAdLoader<T> {

    JalvoRixAd(ViewGroup adContainer, AdConfiguration configuration, AdProvider adProvider) {
        super(adContainer, configuration, adProvider);
    }

    JalvoRixAd(Context context, AdConfiguration configuration, AdProvider adProvider) {
        super(context, configuration, adProvider);
    }

    /**
     * Listeners run before the log is sent, so a listener that throws keeps the event from being
     * logged.
     */
    public void reportShown(int dspid, String posId) {
        for (T listener : adListeners) {
            listener.onAdShown();
        }
        new AdEventLog(getContext(), getAdConfiguration().getCodeId(), posId, dspid).send();
    }

    public void reportClick(int dspid, String posId){
        for (T listener : adListeners) {
            listener.onAdClick();
        }
        new AdEventLog(getContext(), getAdConfiguration().getCodeId(), posId, dspid).sendClick();
    }

}
