package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class SplashConfig {

    private JSONObject values;

    public static SplashConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SplashConfig config = new SplashConfig();
        config.values = json;
        return config;
    }

    public JSONObject getValues() {
        return values;
    }
}
