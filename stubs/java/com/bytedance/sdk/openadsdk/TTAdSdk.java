/*
 * Stand-in for the Toutiao (Pangle) ad network's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), an
 * ad service: no network. init keeps the configuration; the manager's loaders answer on the main thread
 * from the request's ids, with "no ad" for an empty app or code id: a splash, or a reward video (loaded,
 * then cached) whose showRewardVideoAd "plays" it as its callbacks in order: show, complete, reward (the
 * slot's name and amount), close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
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

    private static boolean noAd(AdSlot slot) {
        return config == null || TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(slot.getCodeId());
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
                if (noAd(slot)) {
                    listener.onError(1, "no ad for app " + (config == null ? null : config.getAppId()) + " code " + slot.getCodeId());
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, config.getAppId(), slot.getCodeId()));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(() -> {
                if (noAd(adSlot)) {
                    listener.onError(40004, "no ad for empty app or code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new RewardVideo(adSlot));
                listener.onRewardVideoCached();
            });
        }
    }

    private static class RewardVideo implements TTRewardVideoAd {
        private final AdSlot adSlot;
        private RewardAdInteractionListener listener;

        RewardVideo(AdSlot adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
            listener.onAdClose();
        }
    }
}
