/*
 * Models one self-served ad entry, usually parsed from a NativeAdList batch by fromJson. Many
 * fields also have setters so callers can overwrite them afterwards. appName, landingUrl,
 * requestId and slotId are never read from JSON and can only be assigned through setters. logoUrl,
 * channel, width, height and the tracking lists come only from JSON and have getters but no
 * setters.
 */
package com.jalvorix.ad.sdk.api.bean.wina;

import com.jalvorix.ad.sdk.api.bean.SerializableBean;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 自有 (WiNa) 广告条目
 */
public class WinaAdItem extends SerializableBean {

    private String adId;
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private String logoUrl;
    private String clickUrl;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String landingUrl;
    private String requestId;
    private String slotId;
    private int channel;
    private int width;
    private int height;
    private int interactionType;
    private List<String> imageList;
    private List<String> impressionUrls;
    private List<String> downloadStartTrackUrls;
    private List<String> downloadFinishTrackUrls;
    private List<String> installStartTrackUrls;
    private List<String> installedTrackUrls;

    /**
     * Copies each same-named JSON key into its field. Missing string keys become "", and missing
     * int keys become 0. appName, landingUrl, requestId and slotId are left null.
     */
    public static WinaAdItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WinaAdItem item = new WinaAdItem();
        item.adId = json.optString("adId");
        item.title = json.optString("title");
        item.description = json.optString("description");
        item.imageUrl = json.optString("imageUrl");
        item.iconUrl = json.optString("iconUrl");
        item.logoUrl = json.optString("logoUrl");
        item.clickUrl = json.optString("clickUrl");
        item.downloadUrl = json.optString("downloadUrl");
        item.packageName = json.optString("packageName");
        // optInt gives 0 for a missing or non-numeric value, so width and height of 0 mean no size
        // was sent.
        item.channel = json.optInt("channel");
        item.width = json.optInt("width");
        item.height = json.optInt("height");
        item.interactionType = json.optInt("interactionType");
        // imageList and the tracking lists come from the same-named arrays through
        // JsonArrayUtil.toStringList.
        item.imageList = JsonArrayUtil.toStringList(json.optJSONArray("imageList"));
        item.impressionUrls = JsonArrayUtil.toStringList(json.optJSONArray("impressionUrls"));
        item.downloadStartTrackUrls = JsonArrayUtil.toStringList(json.optJSONArray("downloadStartTrackUrls"));
        item.downloadFinishTrackUrls = JsonArrayUtil.toStringList(json.optJSONArray("downloadFinishTrackUrls"));
        item.installStartTrackUrls = JsonArrayUtil.toStringList(json.optJSONArray("installStartTrackUrls"));
        item.installedTrackUrls = JsonArrayUtil.toStringList(json.optJSONArray("installedTrackUrls"));
        return item;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Setters overwrite parsed values in place; they do not touch the tracking lists or the
     * getter-only fields.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * appName has no getter here; this setter is the only way it gets assigned.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Like appName, landingUrl is assigned only through this setter.
     */
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * requestId and slotId are filled per item only through these setters, even though
     * NativeAdList parses them once for the whole batch.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Overrides the interactionType that fromJson read; getInteractionType returns the latest
     * value.
     */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getChannel() {
        return channel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getDownloadStartTrackUrls() {
        return downloadStartTrackUrls;
    }

    public List<String> getDownloadFinishTrackUrls() {
        return downloadFinishTrackUrls;
    }

    public List<String> getInstallStartTrackUrls() {
        return installStartTrackUrls;
    }

    public List<String> getInstalledTrackUrls() {
        return installedTrackUrls;
    }
}
