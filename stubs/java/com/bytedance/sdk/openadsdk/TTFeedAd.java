/*
 * Stand-in for the Toutiao (Pangle) ad network's feed ad (com.bytedance.sdk.openadsdk.TTFeedAd); the
 * loaded ads are made in TTAdSdk.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {

    View getAdView();
}
