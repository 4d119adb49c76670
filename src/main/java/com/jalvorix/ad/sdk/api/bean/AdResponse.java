/*
 * Parses the main ad response into a tree of config beans. parse takes a string and returns null
 * for empty or malformed input. fromJson reads each field with org.json opt methods, so absent
 * keys give 0, null objects or unset lists rather than errors. Array fields are built entry by
 * entry through each element type's fromJson. Nested objects go to their own fromJson methods,
 * which receive null when the key is missing.
 */
package com.jalvorix.ad.sdk.api.bean;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponse extends ResponseBase {

    /**
     * Reads as 0 when the response-code key is absent.
     */
    private int code;
    private List<ProbabilityConfig> probabilities;
    private List<ConfigItem> configs;
    private SettingsConfig settings;
    private ClickInfo click;
    private ExtraConfig extra;
    private List<String> tags;
    private AdsConfig ads;
    private VideoInfo video;
    private ScheduleConfig schedule;
    private int maxRetry;
    private int maxDuration;

    /**
     * Prints and swallows any parse exception, then returns null just as it does for an empty
     * string.
     */
    public static AdResponse parse(String json) {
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

    public static AdResponse fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdResponse response = new AdResponse();
        response.setCode(json.optInt(SdkConfig.keyResponseCode));
        JSONArray probabilityArray = json.optJSONArray(SdkConfig.keyProbabilities);
        // probabilities stays null without the array. With it, every entry maps to one element,
        // and a non-object entry becomes null because ProbabilityConfig.fromJson returns null for
        // null input.
        if (probabilityArray != null) {
            List<ProbabilityConfig> probabilityList = new ArrayList<>();
            for (int i = 0; i < probabilityArray.length(); i++) {
                probabilityList.add(ProbabilityConfig.fromJson(probabilityArray.optJSONObject(i)));
            }
            response.setProbabilities(probabilityList);
        }
        JSONArray configArray = json.optJSONArray(SdkConfig.keyConfigs);
        // Follows the same rule as the probabilities: a missing array leaves the list null, and
        // each non-object entry becomes a null element.
        if (configArray != null) {
            List<ConfigItem> configList = new ArrayList<>();
            for (int i = 0; i < configArray.length(); i++) {
                configList.add(ConfigItem.fromJson(configArray.optJSONObject(i)));
            }
            response.setConfigs(configList);
        }
        // A missing or non-object key passes null, so these fields may be null. As their fromJson
        // shows, ClickInfo and VideoInfo return null in that case.
        response.setSettings(SettingsConfig.fromJson(json.optJSONObject(SdkConfig.keySettings)));
        response.setClick(ClickInfo.fromJson(json.optJSONObject(SdkConfig.keyClick)));
        response.setExtra(ExtraConfig.fromJson(json.optJSONObject(SdkConfig.keyExtra)));
        response.setAds(AdsConfig.fromJson(json.optJSONObject(SdkConfig.keyAdsConfig)));
        // JsonArrayUtil converts the tag array, and it receives null when the key is absent.
        response.setTags(JsonArrayUtil.toStringList(json.optJSONArray(SdkConfig.keyTags)));
        response.setVideo(VideoInfo.fromJson(json.optJSONObject(SdkConfig.keyVideo)));
        response.setSchedule(ScheduleConfig.fromJson(json.optJSONObject(SdkConfig.keySchedule)));
        // Both limits read as 0 when absent, so a zero from the server cannot be told apart from a
        // missing value.
        response.setMaxRetry(json.optInt(SdkConfig.keyMaxRetry));
        response.setMaxDuration(json.optInt(SdkConfig.keyMaxDuration));
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ProbabilityConfig> getProbabilities() {
        return probabilities;
    }

    public void setProbabilities(List<ProbabilityConfig> probabilities) {
        this.probabilities = probabilities;
    }

    public List<ConfigItem> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ConfigItem> configs) {
        this.configs = configs;
    }

    public SettingsConfig getSettings() {
        return settings;
    }

    public void setSettings(SettingsConfig settings) {
        this.settings = settings;
    }

    public ClickInfo getClick() {
        return click;
    }

    public void setClick(ClickInfo click) {
        this.click = click;
    }

    public ExtraConfig getExtra() {
        return extra;
    }

    public void setExtra(ExtraConfig extra) {
        this.extra = extra;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public AdsConfig getAds() {
        return ads;
    }

    public void setAds(AdsConfig ads) {
        this.ads = ads;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public ScheduleConfig getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleConfig schedule) {
        this.schedule = schedule;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
