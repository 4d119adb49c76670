/*
 * Stores the video cache index as one JSON string in a private preferences file, and each read or
 * write handles the whole string.
 */
package com.jalvorix.ad.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 视频缓存索引 (JSON) 的存储
 */
public class CachePreference {

    private final SharedPreferences preferences;

    public CachePreference(Context context) {
        preferences = context.getSharedPreferences("zc_video_cache", Context.MODE_PRIVATE);
    }

    public String getVideoCacheJson() {
        // Returns an empty string until the first save.
        return preferences.getString("video_cache", "");
    }

    public void saveVideoCacheJson(String json) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putString("video_cache", json).apply();
    }
}
