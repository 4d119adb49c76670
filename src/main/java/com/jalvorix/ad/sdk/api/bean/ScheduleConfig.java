/*
 * Parses a schedule's extras array into AdExtra items. Null JSON gives null, and a missing array
 * gives an empty list.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略的附加设置 (AdExtra 的 text 为设置名, payload 为其内容)
 */
public class ScheduleConfig {

    private List<AdExtra> extras;

    public static ScheduleConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ScheduleConfig config = new ScheduleConfig();
        config.extras = new ArrayList<>();
        JSONArray array = json.optJSONArray("extras");
        // An entry that is not an object reaches AdExtra.fromJson as null, and whatever that
        // returns is added to the list.
        for (int i = 0; array != null && i < array.length(); i++) {
            config.extras.add(AdExtra.fromJson(array.optJSONObject(i)));
        }
        return config;
    }

    public List<AdExtra> getExtras() {
        return extras;
    }
}
