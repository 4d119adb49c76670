/*
 * Wraps one AdFeedTemplateView as an IJalvoRixNativeAdView. setView supplies the view, render
 * binds the ad into it, and destroy calls onRefresh, removes its children and drops the reference.
 * After destroy, render does nothing and getOriginalView returns null until setView is called
 * again.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

public class WiNaNativeAdViewHolder implements IJalvoRixNativeAdView {
    private AdFeedTemplateView view;

    @Override
    public View getOriginalView() {
        return getView();
    }

    @Override
    public void render() {
        if(view != null){
            view.bindAd();
        }
    }

    @Override
    public void destroy() {
        if(view != null){
            view.onRefresh();
            if(view.getChildCount()>0){
                view.removeAllViews();
            }
            view = null;
        }
    }

    public ViewGroup getView() {
        return view;
    }

    public void setView(AdFeedTemplateView view) {
        this.view = view;
    }
}
