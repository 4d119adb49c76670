/*
 * Replacement for TalkingData's ad tracking SDK: no network; each call is recorded to the log
 * (tag "TalkingData").
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channel) {
        Log.i("TalkingData", "cpa init " + appId + " " + channel);
    }

    public static void onLogin(String accountId) {
        Log.i("TalkingData", "cpa login " + accountId);
    }

    public static void onRegister(String accountId) {
        Log.i("TalkingData", "cpa register " + accountId);
    }

    public static void onReceiveDeepLink(String url) {
        Log.i("TalkingData", "cpa deeplink " + url);
    }
}
