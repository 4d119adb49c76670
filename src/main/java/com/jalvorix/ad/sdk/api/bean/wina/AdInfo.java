/*
 * Describes one self-served video ad. fromJson builds it from server JSON, and it is passed
 * between components as a serializable object; the download service reads it back from an Intent
 * extra. Most fields are set once by fromJson and read through getters. videoPath, codeId and
 * adType are never read from JSON and change only through their setters. getVideoUrl returns
 * videoPath in place of the parsed videoUrl once a non-empty path has been set. The URL lists hold
 * tracking links, one list per ad event: show, click, video stages, download, install, deep link
 * and landing page.
 */
package com.jalvorix.ad.sdk.api.bean.wina;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.api.bean.SerializableBean;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 自有视频广告 (激励视频/原生视频); invalidTime 为秒, 不大于0时不过期
 */
public class AdInfo extends SerializableBean {

    private String adId;
    private String requestId;
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private String coverUrl;
    private String adLogoUrl;
    private String adTextUrl;
    private String appName;
    private String packageName;
    private String clickUrl;
    private String downloadUrl;
    private String deepLink;
    private String landingPageUrl;
    private String videoUrl;
    /**
     * Not filled by fromJson; while it is non-empty, getVideoUrl returns it instead of videoUrl.
     */
    private String videoPath;
    /**
     * Not filled by fromJson; stays null until setCodeId is called.
     */
    private String codeId;
    private int actionType;
    /**
     * Not filled by fromJson; stays 0 until setAdType is called.
     */
    private int adType;
    private int adSource;
    private int channelId;
    private int videoWidth;
    private int videoHeight;
    /**
     * Read with optLong, so a missing key gives 0, which falls under the not-expiring case.
     */
    private long invalidTime;
    /**
     * Each tracking list comes from the JSON array with the same key, converted by
     * JsonArrayUtil.toStringList.
     */
    private List<String> showUrls;
    private List<String> clickUrls;
    private List<String> videoStartUrls;
    private List<String> videoPauseUrls;
    private List<String> videoCompleteUrls;
    private List<String> videoProgressUrls;
    private List<String> videoFinishUrls;
    private List<String> downloadStartUrls;
    private List<String> downloadFinishUrls;
    private List<String> installStartUrls;
    private List<String> installFinishUrls;
    private List<String> deepLinkUrls;
    private List<String> landingPageUrls;

    /**
     * Copies each same-named JSON key into its field. Missing string keys become "", and missing
     * numeric keys become 0.
     */
    public static AdInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo item = new AdInfo();
        item.adId = json.optString("adId");
        item.requestId = json.optString("requestId");
        item.title = json.optString("title");
        item.description = json.optString("description");
        item.imageUrl = json.optString("imageUrl");
        item.iconUrl = json.optString("iconUrl");
        item.coverUrl = json.optString("coverUrl");
        item.adLogoUrl = json.optString("adLogoUrl");
        item.adTextUrl = json.optString("adTextUrl");
        item.appName = json.optString("appName");
        item.packageName = json.optString("packageName");
        item.clickUrl = json.optString("clickUrl");
        item.downloadUrl = json.optString("downloadUrl");
        item.deepLink = json.optString("deepLink");
        item.landingPageUrl = json.optString("landingPageUrl");
        item.videoUrl = json.optString("videoUrl");
        // adType is absent from this numeric block even though it is a field; only setAdType
        // assigns it.
        item.actionType = json.optInt("actionType");
        item.adSource = json.optInt("adSource");
        item.channelId = json.optInt("channelId");
        item.videoWidth = json.optInt("videoWidth");
        item.videoHeight = json.optInt("videoHeight");
        item.invalidTime = json.optLong("invalidTime");
        // Every list goes through JsonArrayUtil.toStringList. How that helper handles a missing
        // array decides whether these getters can return null.
        item.showUrls = JsonArrayUtil.toStringList(json.optJSONArray("showUrls"));
        item.clickUrls = JsonArrayUtil.toStringList(json.optJSONArray("clickUrls"));
        item.videoStartUrls = JsonArrayUtil.toStringList(json.optJSONArray("videoStartUrls"));
        item.videoPauseUrls = JsonArrayUtil.toStringList(json.optJSONArray("videoPauseUrls"));
        item.videoCompleteUrls = JsonArrayUtil.toStringList(json.optJSONArray("videoCompleteUrls"));
        item.videoProgressUrls = JsonArrayUtil.toStringList(json.optJSONArray("videoProgressUrls"));
        item.videoFinishUrls = JsonArrayUtil.toStringList(json.optJSONArray("videoFinishUrls"));
        item.downloadStartUrls = JsonArrayUtil.toStringList(json.optJSONArray("downloadStartUrls"));
        item.downloadFinishUrls = JsonArrayUtil.toStringList(json.optJSONArray("downloadFinishUrls"));
        item.installStartUrls = JsonArrayUtil.toStringList(json.optJSONArray("installStartUrls"));
        item.installFinishUrls = JsonArrayUtil.toStringList(json.optJSONArray("installFinishUrls"));
        item.deepLinkUrls = JsonArrayUtil.toStringList(json.optJSONArray("deepLinkUrls"));
        item.landingPageUrls = JsonArrayUtil.toStringList(json.optJSONArray("landingPageUrls"));
        return item;
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public String getAdTextUrl() {
        return adTextUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getVideoUrl() {
        // TextUtils.isEmpty treats null and "" alike. So after setVideoPath("/a.mp4") this returns
        // "/a.mp4", and after setVideoPath(null) or setVideoPath("") it returns the parsed
        // videoUrl again.
        return TextUtils.isEmpty(videoPath) ? videoUrl : videoPath;
    }

    /**
     * Changes what getVideoUrl returns; passing null or "" restores the server's videoUrl.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Stores a value that fromJson never sets, so a parsed item has a null codeId until this is
     * called.
     */
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Stores a value that fromJson never sets, so a parsed item has adType 0 until this is called.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdSource() {
        return adSource;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Returns the raw number from JSON; callers apply the non-positive rule and the unit
     * conversion themselves.
     */
    public long getInvalidTime() {
        return invalidTime;
    }

    public List<String> getShowUrls() {
        return showUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getVideoStartUrls() {
        return videoStartUrls;
    }

    public List<String> getVideoPauseUrls() {
        return videoPauseUrls;
    }

    public List<String> getVideoCompleteUrls() {
        return videoCompleteUrls;
    }

    public List<String> getVideoProgressUrls() {
        return videoProgressUrls;
    }

    public List<String> getVideoFinishUrls() {
        return videoFinishUrls;
    }

    public List<String> getDownloadStartUrls() {
        return downloadStartUrls;
    }

    public List<String> getDownloadFinishUrls() {
        return downloadFinishUrls;
    }

    public List<String> getInstallStartUrls() {
        return installStartUrls;
    }

    public List<String> getInstallFinishUrls() {
        return installFinishUrls;
    }

    public List<String> getDeepLinkUrls() {
        return deepLinkUrls;
    }

    public List<String> getLandingPageUrls() {
        return landingPageUrls;
    }
}
