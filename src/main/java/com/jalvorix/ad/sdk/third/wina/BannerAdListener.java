/*
 * Listener for banner and popup template views. Subclasses must implement onError and onAdLoaded;
 * every other event defaults to doing nothing.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;

/**
 * 自有横幅与弹窗视图的事件; 横幅与插屏各自只接收其中一部分, 其余为空实现
 */
public abstract class BannerAdListener {

    public abstract void onError(int errorCode, String errorMessage);

    /** 广告与图片已加载, 图片已作为内容放入视图 */
    public abstract void onAdLoaded(WinaAdItem ad);

    /** 视图不触发: 横幅在 onAdLoaded 时已计一次展示, 再触发便会重复计数 */
    public void onAdShown() {
    }

    public void onAdReady() {
    }

    public void onADOpened() {
    }

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
