/*
 * Parses one batch of self-served ads. The "ads" array becomes a list of WinaAdItem, alongside the
 * channel, request id, slot id and config string that the whole batch shares.
 */
package com.jalvorix.ad.sdk.api.bean.wina;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求返回的自有广告列表
 */
public class NativeAdList {

    private List<WinaAdItem> ads;
    private int channel;
    private String requestId;
    private String slotId;
    private String config;

    public static NativeAdList fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        NativeAdList list = new NativeAdList();
        // ads is always a non-null list after fromJson, and it is empty when the "ads" key is
        // missing or not an array.
        list.ads = new ArrayList<>();
        JSONArray array = json.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and
            // WinaAdItem.fromJson(null) returns null. The list keeps one entry per array element,
            // so it may contain nulls.
            list.ads.add(WinaAdItem.fromJson(array.optJSONObject(i)));
        }
        list.channel = json.optInt("channel");
        list.requestId = json.optString("requestId");
        list.slotId = json.optString("slotId");
        list.config = json.optString("config");
        return list;
    }

    public List<WinaAdItem> getAds() {
        return ads;
    }

    public int getChannel() {
        return channel;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getConfig() {
        return config;
    }
}
