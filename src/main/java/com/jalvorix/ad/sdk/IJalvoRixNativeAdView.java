/*
 * Contract for a native ad view that exposes its underlying View, renders it and releases it.
 */
package com.jalvorix.ad.sdk;

import android.view.View;

public interface IJalvoRixNativeAdView {

    View getOriginalView();

    void render();

    void destroy();

}
