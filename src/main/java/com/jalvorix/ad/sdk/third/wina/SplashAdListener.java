/*
 * Splash view events: load, exposure, ticks and click, plus the two endings, finished and closed,
 * of which at most one fires.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;

/**
 * 自有开屏视图的事件
 */
public interface SplashAdListener {

    /** 倒计时结束 */
    void onAdFinished();

    /** 倒计时, 剩余秒数 */
    void onAdTick(int seconds);

    void onAdFailed(int errorCode, String msg);

    /** 广告图片已展示 */
    void onAdLoaded(WinaAdItem info);

    void onAdExposed();

    /** 点击跳过 */
    void onAdClosed();

    void onAdClicked();
}
