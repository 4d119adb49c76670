/*
 * Holds one ad slot's app id and position id on a third-party channel, read from the "appId" and
 * "posId" keys. A missing key gives an empty string, and null input gives null.
 */
package com.jalvorix.ad.sdk.api.bean.mapping;

import org.json.JSONObject;

/**
 * 广告位在第三方渠道的应用id与广告位id
 */
public class AdCodeMapping {

    private String appId;
    private String posId;

    public static AdCodeMapping fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdCodeMapping mapping = new AdCodeMapping();
        mapping.appId = json.optString("appId");
        mapping.posId = json.optString("posId");
        return mapping;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }
}
