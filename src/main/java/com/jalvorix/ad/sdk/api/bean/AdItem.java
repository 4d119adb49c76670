/*
 * Parses one ad entry from JSON: id, name, image, link, description, type, level and tags, each
 * read under a key defined in SdkConfig. When a key is absent, the string fields read as an empty
 * string and level reads as 0, so a missing field does not fail the parse.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

public class AdItem {

    private String id;
    private String name;
    private String image;
    private String link;
    private String desc;
    private String type;
    private int level;
    private List<String> tags;

    public static AdItem fromJson(JSONObject json) {
        if (json == null) {
            // Null input gives null, so a non-object entry in an AdList array becomes a null
            // element of that list.
            return null;
        }
        AdItem item = new AdItem();
        item.setId(json.optString(SdkConfig.keyAdId));
        item.setName(json.optString(SdkConfig.keyAdName));
        item.setImage(json.optString(SdkConfig.keyAdImage));
        item.setType(json.optString(SdkConfig.keyAdType));
        item.setLevel(json.optInt(SdkConfig.keyAdLevel));
        item.setLink(json.optString(SdkConfig.keyAdLink));
        item.setDesc(json.optString(SdkConfig.keyAdDesc));
        // Tags come from JsonArrayUtil.toStringList, which receives null when the key is missing
        // or does not hold an array.
        item.setTags(JsonArrayUtil.toStringList(json.optJSONArray(SdkConfig.keyAdTags)));
        return item;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
