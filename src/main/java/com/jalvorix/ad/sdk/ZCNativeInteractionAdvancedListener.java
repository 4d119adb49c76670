/*
 * Callbacks for an advanced native ad: click and show carry the ad data, errors carry a code and a
 * message.
 */
package com.jalvorix.ad.sdk;

import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

/**
 * 高级原生广告的点击、展示与错误监听
 */
public interface ZCNativeInteractionAdvancedListener {

    void onAdClicked(JalvoRixNativeAdvanced data);

    void onAdShow(JalvoRixNativeAdvanced data);

    void onADError(int errorCode, String message);
}
