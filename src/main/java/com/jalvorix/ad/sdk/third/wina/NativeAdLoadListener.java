package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;

import java.util.List;

/**
 * Receives the non-empty ad list from NativeAdLoader or an error. Code 0 means the response held no ad.
 */
public interface NativeAdLoadListener {

    void onAdsLoaded(List<WinaAdItem> ads, NativeAdList list);

    void onError(int errorCode, String msg);
}
