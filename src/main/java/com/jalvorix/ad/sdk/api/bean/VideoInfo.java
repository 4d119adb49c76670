/*
 * Holds a video URL with its width and height, parsed from the video object of an AdResponse.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;

public class VideoInfo {

    private String url;
    private int width;
    private int height;

    public static VideoInfo fromJson(JSONObject json) {
        // Null input gives null, so AdResponse keeps a null video when its key is missing.
        if (json == null) {
            return null;
        }
        VideoInfo video = new VideoInfo();
        video.setUrl(json.optString(SdkConfig.keyVideoUrl));
        // Missing dimensions read as 0, and a missing URL reads as an empty string.
        video.setWidth(json.optInt(SdkConfig.keyVideoWidth));
        video.setHeight(json.optInt(SdkConfig.keyVideoHeight));
        return video;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
