package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class AdGroupItem {

    private JSONObject values;

    public static AdGroupItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdGroupItem config = new AdGroupItem();
        config.values = json;
        return config;
    }

    public JSONObject getValues() {
        return values;
    }
}
