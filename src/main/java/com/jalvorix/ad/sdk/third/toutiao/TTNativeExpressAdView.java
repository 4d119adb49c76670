/*
 * Presents one template-rendered feed ad as an IJalvoRixNativeAdView. bind must be called before
 * render, destroy or getOriginalView can reach the SDK ad. If a callback has been set, render
 * passes the ad to it before asking the SDK to render, so the callback can attach listeners first.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

/**
 * 模板广告View
 */

public class TTNativeExpressAdView implements IJalvoRixNativeAdView {

    private TTNativeExpressAd expressAd;
    private Context context;
    private NativeExpressAdCallback callback;

    public void bind(Context context, TTNativeExpressAd expressAd) {
        this.context = context;
        this.expressAd = expressAd;
    }

    @Override
    public void render() {
        // Until bind has been called, render does nothing, and the callback is not invoked.
        if (expressAd != null) {
            if (callback != null) {
                callback.onAdLoaded(expressAd);
            }
            //使用模板广告渲染
            expressAd.render();
        }
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public View getOriginalView() {
        // When no ad is bound, a new empty FrameLayout is built on each call, using the context
        // given to bind.
        return expressAd != null ? expressAd.getExpressAdView() : new FrameLayout(context);
    }

    public void setCallback(NativeExpressAdCallback callback) {
        this.callback = callback;
    }

}
