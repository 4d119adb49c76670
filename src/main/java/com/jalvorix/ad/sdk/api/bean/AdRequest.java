/*
 * Ordered parameter map for server requests, filled at construction with the registered app id,
 * the package name and the SDK version. Callers add codeid and other entries before ApiClient
 * sends getParams.
 */
package com.jalvorix.ad.sdk.api.bean;

import android.content.Context;

import com.jalvorix.ad.sdk.JalvoRixSDK;
import com.jalvorix.ad.sdk.api.AdApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数, 带上已注册的应用id、包名与SDK版本
 */
public class AdRequest {

    /**
     * LinkedHashMap keeps insertion order; putting a key that already exists replaces its value
     * and keeps its place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public AdRequest(Context context) {
        params.put("appid", AdApi.getAppId(context));
        params.put("pkg", context.getPackageName());
        params.put("sdkver", JalvoRixSDK.INSTANCE.getSDKVersion());
    }

    public void setAdSlotId(String adSlotId) {
        params.put("codeid", adSlotId);
    }

    public AdRequest put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getParams() {
        return params;
    }
}
