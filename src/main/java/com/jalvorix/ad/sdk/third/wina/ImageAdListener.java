/*
 * Callbacks for error, click and shown events from carousel pages.
 */
package com.jalvorix.ad.sdk.third.wina;

/**
 * 轮播页面 (NativeAdPagerAdapter) 的事件
 */
public interface ImageAdListener {

    void onError(String error);

    void onAdClicked();

    void onAdShown();
}
