/*
 * Stand-in for Toutiao's (Pangle ad network) TTAdSdk, with no network: init keeps the config and gives
 * the manager. Its loader answers on the main thread with a reward video for the slot's code id
 * (loaded, then cached); an empty code id, or an SDK set up without an app id, gets onError.
 * showRewardVideoAd "plays" the video as its callbacks in order: show, complete, reward (the slot's
 * name and amount), close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, final TTAdConfig config) {
        adManager = new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new Loader(config);
            }
        };
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    private static class Loader implements TTAdNative {
        private final TTAdConfig config;
        private final Handler handler = new Handler(Looper.getMainLooper());

        Loader(TTAdConfig config) {
            this.config = config;
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(40004, "no ad for empty app or code id");
                        return;
                    }
                    listener.onRewardVideoAdLoad(new RewardVideo(adSlot));
                    listener.onRewardVideoCached();
                }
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
