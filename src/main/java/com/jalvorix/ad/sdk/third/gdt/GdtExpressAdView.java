/*
 * Wraps a GDT NativeExpressADView as an IJalvoRixNativeAdView. The view is supplied through
 * setExpressView and returned as the original view, and render and destroy forward to it but do
 * nothing while it is null.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

public class GdtExpressAdView implements IJalvoRixNativeAdView {

    private NativeExpressADView expressView;

    @Override
    public View getOriginalView() {
        return getExpressContainer();
    }

    @Override
    public void render() {
        if (expressView != null) {
            expressView.render();
        }
    }

    @Override
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

    public ViewGroup getExpressContainer() {
        return expressView;
    }

    public void setExpressView(NativeExpressADView expressView) {
        this.expressView = expressView;
    }
}
