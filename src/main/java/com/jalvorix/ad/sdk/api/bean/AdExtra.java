/*
 * Holds a text value and a string payload. The payload is itself JSON, which the parse methods
 * read as a report config, a channel switch or reward info.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class AdExtra {

    private String text;
    private String payload;

    public static AdExtra fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdExtra item = new AdExtra();
        // A missing key is stored as an empty string.
        item.setText(json.optString(SdkConfig.keyExtraText));
        item.setPayload(json.optString(SdkConfig.keyExtraPayload));
        return item;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * All three parse methods read the same payload, and an empty payload or one that is not JSON
     * gives null.
     */
    public ReportConfig parseReportConfig() {
        return ReportConfig.parse(getPayload());
    }

    public ChannelSwitch parseChannelSwitch() {
        return ChannelSwitch.parse(getPayload());
    }

    public RewardInfo parseRewardInfo() {
        return RewardInfo.parse(getPayload());
    }
}
