/*
 * Display limits for an ad slot read from JSON, each number defaulting to 0 when it is missing.
 * The time ranges become one ShareInfo per array entry, in a list that fromJson never leaves null.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示限制: 开关, 展示间隔 (分钟, timeUnit 不为0时为小时), 单日次数, 限制展示的时间段 (ShareInfo 的 start/end 为起止 "HH:mm")
 */
public class ExtraConfig {

    private int enabledFlag;
    private int intervalValue;
    private int timeUnit;
    private int dailyLimit;
    private List<ShareInfo> timeRanges;

    public static ExtraConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ExtraConfig config = new ExtraConfig();
        // optInt gives 0 for a missing or non-numeric value, so an absent enabled field reads as
        // 0.
        config.enabledFlag = json.optInt("enabled");
        config.intervalValue = json.optInt("interval");
        config.timeUnit = json.optInt("unit");
        config.dailyLimit = json.optInt("dailyLimit");
        config.timeRanges = new ArrayList<>();
        JSONArray ranges = json.optJSONArray("timeRanges");
        // The loop condition covers a missing array, which leaves the list empty. An entry that is
        // not an object is passed to ShareInfo.fromJson as null.
        for (int i = 0; ranges != null && i < ranges.length(); i++) {
            config.timeRanges.add(ShareInfo.fromJson(ranges.optJSONObject(i)));
        }
        return config;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public int getIntervalValue() {
        return intervalValue;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public List<ShareInfo> getTimeRanges() {
        return timeRanges;
    }
}
