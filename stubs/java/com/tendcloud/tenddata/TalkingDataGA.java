/*
 * Replacement for TalkingData's game analytics SDK: no network; each call is recorded to the log
 * (tag "TalkingData"), event parameters in key order.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {

    public static void init(Context context, String appId, String channel) {
        Log.i("TalkingData", "ga init " + appId + " " + channel);
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        Log.i("TalkingData", "ga event " + eventId + " " + new TreeMap<>(params));
    }
}
