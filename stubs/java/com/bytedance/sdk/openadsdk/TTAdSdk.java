/*
 * Stand-in for the Toutiao (Pangle) ad network's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), an
 * ad service: no network. init keeps the configuration; the manager's loaders answer from the
 * request's ids, with "no ad" for an empty app or code id. A reward video "plays" as its callbacks in
 * order: show, complete, reward (the slot's name and amount), close.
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

    private static class AdNative implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        AdNative(Context context) {
            this.context = context;
        }

        /** "No ad" for an empty app or code id, else null. */
        private String noAd(AdSlot slot) {
            return config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(slot.codeId)
                    ? "no ad for app " + (config == null ? null : config.appId) + " code " + slot.codeId : null;
        }

        @Override
        public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
            handler.post(() -> {
                if (noAd(slot) != null) {
                    listener.onError(1, noAd(slot));
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, config.appId, slot.codeId));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
            handler.post(() -> {
                if (noAd(slot) != null) {
                    listener.onError(1, noAd(slot));
                } else {
                    listener.onRewardVideoAdLoad(new RewardVideo(slot));
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    private static class RewardVideo implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        RewardVideo(AdSlot slot) {
            this.slot = slot;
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
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            listener.onAdClose();
        }
    }
}
