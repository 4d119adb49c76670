/*
 * Parses one named entry of the configs array in AdResponse, carrying a count and a limit.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class ConfigItem {

    private String name;
    private int count;
    private int limit;

    public static ConfigItem fromJson(JSONObject json) {
        if (json == null) {
            // Null input, which comes from a non-object array entry, gives a null element in that
            // list.
            return null;
        }
        ConfigItem item = new ConfigItem();
        item.setName(json.optString(SdkConfig.keyConfigName));
        // Both numbers read as 0 when absent, and a missing name reads as an empty string.
        item.setCount(json.optInt(SdkConfig.keyConfigCount));
        item.setLimit(json.optInt(SdkConfig.keyConfigLimit));
        return item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
