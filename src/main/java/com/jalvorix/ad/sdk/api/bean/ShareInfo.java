package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class ShareInfo {

    private String title;
    private String content;

    public static ShareInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShareInfo share = new ShareInfo();
        share.setTitle(json.optString(SdkConfig.keyShareTitle));
        share.setContent(json.optString(SdkConfig.keyShareContent));
        return share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
