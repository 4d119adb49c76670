/*
 * Callback contract for NativeAdFetcher: either one loaded AdInfo or an error code with its
 * message.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;

public interface NativeAdListener {

    public void onAdLoaded(AdInfo ad);

    public void onError(int errorCode, String msg);
}
