/*
 * Show and click callbacks for a native ad; a click also passes the view that was tapped.
 */
package com.jalvorix.ad.sdk;

import android.view.View;

/**
 * 原生广告的展示与点击监听
 */
public interface JalvoRixNativeInteractionListener {

    void onAdShow(JalvoRixNative ad);

    void onAdClicked(View view, JalvoRixNative ad);
}
