/*
 * Callbacks a feed template view raises on failure, exposure and click.
 */
package com.jalvorix.ad.sdk.third.wina;

/**
 * 自有模板视图的事件
 */
public interface AdFeedListener {

    /** 图片加载失败或素材尺寸错误 */
    void onAdFailed(String error);

    /** 图片已展示 */
    void onADExposure();

    void onADClicked();
}
