package com.jalvorix.ad.sdk;

import android.view.View;

import java.util.List;

/**
 * 信息流视图
 */
public interface JalvoRixFeedTemplateListener extends AdListener {

    /**
     * 广告加载成功
     *
     * @param list
     */
    void onFeedLoad(List<IJalvoRixNativeAdView> list);

    /**
     * 关闭
     *
     * @param view 关闭回调的模板类view
     */
    void onADClosed(View view);

    /**
     * 点击回调
     */
    void onADClicked();

    /**
     * 广告曝光
     */
    void onADExposure();

    /**
     * 广告渲染失败
     *
     * @param errmsg 失败原因
     */
    void onRenderFail(String errmsg);

}
