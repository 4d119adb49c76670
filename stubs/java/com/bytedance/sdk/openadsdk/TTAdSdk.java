/*
 * Stand-in for the Toutiao (Pangle) ad network's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), an
 * ad service: no network. init keeps the configuration; the manager's loaders answer from the
 * request's ids, with "no ad" for an empty app or code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {

    private static TTAdConfig config;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return getAdManager();
    }

    public static TTAdManager getAdManager() {
        return AdNative::new;
    }

    private static class AdNative implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
            handler.post(() -> {
                if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(1, "no ad for app " + (config == null ? null : config.appId) + " code " + slot.codeId);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, config.appId, slot.codeId));
                }
            });
        }
    }
}
