/*
 * Holds two strings read from share keys in SdkConfig, and returns null for null input.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class ShareInfo {

    private String start;
    private String end;

    public static ShareInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShareInfo range = new ShareInfo();
        // start takes the value under keyShareTitle and end takes the value under keyShareContent;
        // a missing key gives an empty string.
        range.setStart(json.optString(SdkConfig.keyShareTitle));
        range.setEnd(json.optString(SdkConfig.keyShareContent));
        return range;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
