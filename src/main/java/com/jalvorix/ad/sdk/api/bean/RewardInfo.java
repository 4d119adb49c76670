/*
 * Parses a reward setting from JSON text and keeps only the integer under rewardModel.
 */
package com.jalvorix.ad.sdk.api.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class RewardInfo {

    private int model;

    /**
     * Returns null for an empty string or invalid JSON, after printing the exception.
     */
    public static RewardInfo parse(String json) {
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

    public static RewardInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        RewardInfo reward = new RewardInfo();
        // A missing or non-numeric rewardModel reads as 0.
        reward.setModel(json.optInt("rewardModel"));
        return reward;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
