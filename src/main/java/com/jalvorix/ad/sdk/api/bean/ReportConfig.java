/*
 * Parses reporting settings from JSON text, such as an AdExtra payload. It reads an interval plus
 * data and enabled flags under literal key names.
 */
package com.jalvorix.ad.sdk.api.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class ReportConfig {

    private int interval;
    private boolean data;
    private boolean enabled;

    /**
     * Returns null for an empty string, or for text that is not a JSON object after printing the
     * exception.
     */
    public static ReportConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ReportConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ReportConfig config = new ReportConfig();
        // Missing flags read as false, and a missing interval reads as 0.
        config.setData(json.optBoolean("data"));
        config.setEnabled(json.optBoolean("enabled"));
        config.setInterval(json.optInt("interval"));
        return config;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
