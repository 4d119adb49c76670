package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class SettingsConfig {

    private JSONObject values;

    public static SettingsConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SettingsConfig config = new SettingsConfig();
        config.values = json;
        return config;
    }

    public JSONObject getValues() {
        return values;
    }
}
