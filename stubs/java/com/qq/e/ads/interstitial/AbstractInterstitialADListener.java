/*
 * Stand-in for the GDT ad network's interstitial callbacks
 * (com.qq.e.ads.interstitial.AbstractInterstitialADListener).
 */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/**
 * Subclasses must implement onNoAD and onADReceive; the others do nothing.
 */
public abstract class AbstractInterstitialADListener {

    public abstract void onNoAD(AdError adError);

    public abstract void onADReceive();

    public void onADOpened() {
    }

    public void onADExposure() {
    }

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
