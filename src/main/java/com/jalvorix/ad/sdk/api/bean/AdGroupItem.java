/*
 * Bean with no fields: fromJson returns null for null input and otherwise an empty item, without
 * reading the JSON.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class AdGroupItem {

    public static AdGroupItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new AdGroupItem();
    }
}
