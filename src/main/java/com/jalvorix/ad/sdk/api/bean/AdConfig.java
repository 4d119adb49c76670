/*
 * Builds the SDK's ad configuration from JSON. It hands the ad list, the splash settings and the
 * groups to their own fromJson methods, under keys named in SdkConfig.
 */
package com.jalvorix.ad.sdk.api.bean;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class AdConfig {

    private AdList ads;

    private SplashConfig splash;

    private AdGroup groups;

    private boolean enabled;

    /**
     * Returns null for an empty string, or for text that is not a JSON object after printing the
     * exception.
     */
    public static AdConfig parse(String json) {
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

    public static AdConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        // Each nested fromJson receives null when its key is missing or is not an object, so that
        // sub-config may be null; a missing enabled flag reads as false.
        config.setAds(AdList.fromJson(json.optJSONObject(SdkConfig.keyAds)));
        config.setSplash(SplashConfig.fromJson(json.optJSONObject(SdkConfig.keySplash)));
        config.setGroups(AdGroup.fromJson(json.optJSONObject(SdkConfig.keyGroups)));
        config.setEnabled(json.optBoolean(SdkConfig.keyEnabled));
        return config;
    }

    public AdList getAds() {
        return ads;
    }

    public void setAds(AdList ads) {
        this.ads = ads;
    }

    public SplashConfig getSplash() {
        return splash;
    }

    public void setSplash(SplashConfig splash) {
        this.splash = splash;
    }

    public AdGroup getGroups() {
        return groups;
    }

    public void setGroups(AdGroup groups) {
        this.groups = groups;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
