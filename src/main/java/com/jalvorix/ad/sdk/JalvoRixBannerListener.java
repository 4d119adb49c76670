/*
 * Banner callbacks for ready and closed, on top of shown, click and failure.
 */
package com.jalvorix.ad.sdk;

/**
 * 横幅广告监听
 */
public interface JalvoRixBannerListener extends JalvoRixAdListener {

    void onAdReady();

    void onADClosed();
}
