/*
 * Stand-in for the GDT ad network's unified interstitial
 * (com.qq.e.ads.interstitial2.UnifiedInterstitialAD), an ad service: no network. The interstitial
 * stand-in with its callbacks handed on: loadAD answers with onADReceive, or onNoAD for an empty id;
 * show opens a plain dialog naming the ids (onADOpened, onADExposure); a click on the ad calls
 * onADClicked, on the close control dismisses it with onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends InterstitialAD {

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, final UnifiedInterstitialADListener listener) {
        super(activity, appId, posId);
        setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }

            @Override
            public void onADReceive() {
                listener.onADReceive();
            }

            @Override
            public void onADOpened() {
                listener.onADOpened();
            }

            @Override
            public void onADExposure() {
                listener.onADExposure();
            }

            @Override
            public void onADClicked() {
                listener.onADClicked();
            }

            @Override
            public void onADClosed() {
                listener.onADClosed();
            }
        });
    }
}
