/*
 * Reads the strategy's adType from JSON; null JSON gives null.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

/**
 * 整体出展策略, adType 为 "none" 时无有效策略
 */
public class AdsConfig {

    private String adType;

    public static AdsConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdsConfig config = new AdsConfig();
        // optString gives an empty string, never null, when adType is missing.
        config.adType = json.optString("adType");
        return config;
    }

    public String getAdType() {
        return adType;
    }
}
