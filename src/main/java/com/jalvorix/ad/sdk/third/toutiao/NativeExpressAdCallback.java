/*
 * Callback that receives one loaded template-rendered feed ad.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 信息流模板广告回调
 */

public interface NativeExpressAdCallback {

     void onAdLoaded(TTNativeExpressAd ad);
}
