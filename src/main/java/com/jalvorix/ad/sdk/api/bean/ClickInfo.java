/*
 * Holds the click target of an ad response: a URL with a title and a description, each read as a
 * string under an SdkConfig key.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class ClickInfo {

    private String url;
    private String title;
    private String desc;

    public static ClickInfo fromJson(JSONObject json) {
        // Null input gives null, which is what AdResponse stores when its click key is missing.
        if (json == null) {
            return null;
        }
        ClickInfo click = new ClickInfo();
        // Missing keys are stored as empty strings.
        click.setUrl(json.optString(SdkConfig.keyClickUrl));
        click.setTitle(json.optString(SdkConfig.keyClickTitle));
        click.setDesc(json.optString(SdkConfig.keyClickDesc));
        return click;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
