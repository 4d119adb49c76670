/*
 * Parses one entry of the probabilities array in AdResponse: a list of channel numbers and a
 * ratio.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

public class ProbabilityConfig {

    private List<Integer> channels;
    private double ratio;

    public static ProbabilityConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ProbabilityConfig config = new ProbabilityConfig();
        // Channels come from the array under keyProbabilityWeights, through
        // JsonArrayUtil.toIntList.
        config.setChannels(JsonArrayUtil.toIntList(json.optJSONArray(SdkConfig.keyProbabilityWeights)));
        // optDouble gives NaN, not 0, when the ratio key is missing or is not a number, and every
        // comparison with NaN is false.
        config.setRatio(json.optDouble(SdkConfig.keyProbabilityRatio));
        return config;
    }

    public List<Integer> getChannels() {
        return channels;
    }

    public void setChannels(List<Integer> channels) {
        this.channels = channels;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
