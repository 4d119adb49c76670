/*
 * Interstitial callbacks for ad received and closed, plus shown, click and failure.
 */
package com.jalvorix.ad.sdk;

/**
 * 插屏广告监听
 */
public interface JalvoRixInterstitalListener extends JalvoRixAdListener {

    void onAdReceived();

    void onADClosed();
}
