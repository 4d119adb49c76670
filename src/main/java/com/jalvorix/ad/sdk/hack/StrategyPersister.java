/*
 * Saves each config item of a freshly fetched AdResponse through AdApi.saveConfigValue. The key is
 * the item's name followed by its count, and the value is its limit.
 */
package com.jalvorix.ad.sdk.hack;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.ConfigItem;

/**
 * 保存新拉取策略的配置项 (刷新缓存时策略不会被应用, 其配置项在这里保存)
 */
public class StrategyPersister {

    public static void persist(Context context, AdResponse response) {
        // A null response or a null config list saves nothing.
        if (response == null || response.getConfigs() == null) {
            return;
        }
        for (ConfigItem item : response.getConfigs()) {
            // The key is a plain string concatenation: name "show" with count 3 gives key "show3".
            AdApi.saveConfigValue(context, item.getName() + item.getCount(), item.getLimit());
        }
    }
}
