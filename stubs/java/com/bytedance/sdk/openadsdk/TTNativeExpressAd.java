/*
 * Stand-in for the Toutiao (Pangle) ad network's express (template) ad (com.bytedance.sdk.openadsdk.
 * TTNativeExpressAd) and its interaction callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Declares fewer methods than the SDK's interface, which also has showInteractionExpressAd.
 */
public interface TTNativeExpressAd {

    void render();

    void destroy();

    View getExpressAdView();

    int getInteractionType();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
