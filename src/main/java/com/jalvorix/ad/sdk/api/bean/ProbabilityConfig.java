package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

public class ProbabilityConfig {

    private List<Integer> weights;
    private double ratio;

    public static ProbabilityConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ProbabilityConfig config = new ProbabilityConfig();
        config.setWeights(JsonArrayUtil.toIntList(json.optJSONArray(SdkConfig.keyProbabilityWeights)));
        config.setRatio(json.optDouble(SdkConfig.keyProbabilityRatio));
        return config;
    }

    public List<Integer> getWeights() {
        return weights;
    }

    public void setWeights(List<Integer> weights) {
        this.weights = weights;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
