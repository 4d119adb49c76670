/*
 * Callback receiving the wrapped native advanced ads that JalvoRixFeedAdvanced delivers once a
 * feed batch loads.
 */
package com.jalvorix.ad.sdk;

import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.util.List;

public interface JalvoRixFeedAdvancedListener extends AdListener {
    /**
     * 广告加载成功
     */
    void onFeedLoad(List<JalvoRixNativeAdvanced> jalvoRixNativeAds);
}
