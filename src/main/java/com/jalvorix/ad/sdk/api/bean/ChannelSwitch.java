/*
 * Parses a channel switch from JSON text, as AdExtra does with its payload. It holds an enabled
 * flag plus a list of channel numbers.
 */
package com.jalvorix.ad.sdk.api.bean;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

public class ChannelSwitch {

    private List<Integer> channels;
    private boolean enabled;

    /**
     * Returns null for an empty string or invalid JSON, after printing the exception.
     */
    public static ChannelSwitch parse(String json) {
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

    public static ChannelSwitch fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ChannelSwitch switchItem = new ChannelSwitch();
        // A missing enabled key reads as false. Channels come from the data array through
        // JsonArrayUtil.toIntList.
        switchItem.setEnabled(json.optBoolean("enabled"));
        switchItem.setChannels(JsonArrayUtil.toIntList(json.optJSONArray("data")));
        return switchItem;
    }

    public List<Integer> getChannels() {
        return channels;
    }

    public void setChannels(List<Integer> channels) {
        this.channels = channels;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
