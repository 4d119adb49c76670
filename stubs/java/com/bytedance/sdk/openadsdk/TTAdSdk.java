/*
 * Stand-in for the Toutiao (Pangle) ad network's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), an
 * ad service: no network. init keeps the configuration; the manager's loaders answer on the main thread
 * from the request's ids, with "no ad" for an empty app or code id: a splash; a reward video (loaded,
 * then cached) that "plays" as its callbacks in order: show, complete, reward (the slot's name and
 * amount), close; or the slot's count of express ads, plain views naming the ids whose render gives
 * onRenderSuccess then onAdShow, a click onAdClicked, and their close control the dislike callback's
 * onSelected; or the slot's count of feed ads naming the ids, with images on the SDK server's stand-in,
 * taking the image modes in turn (small, large, three images, video), whose registered views give
 * onAdShow, and a click onAdClicked (a click view) or onAdCreativeClick (a creative view).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, init sets up no network: each load is answered on the main thread from the
 * stored config and the slot alone.
 */
public class TTAdSdk {

    /** The interaction type of every stand-in ad: a landing page. */
    static final int INTERACTION_LANDING_PAGE = 3;

    private static TTAdConfig config;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return getAdManager();
    }

    /** The configuration the last init received. */
    public static TTAdConfig config() {
        return config;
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

        /** Posts the answer: onError for an empty app or code id, else the load. */
        private void answer(final AdSlot slot, final ErrorListener error, final Runnable load) {
            handler.post(() -> {
                // The config is read when the posted task runs, not when the load was called; an
                // empty app or code id gets the fixed code 1 here, where the SDK passes on the
                // codes its server reports.
                if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(slot.codeId)) {
                    error.onError(1, "no ad for app " + (config == null ? null : config.appId) + " code " + slot.codeId);
                } else {
                    load.run();
                }
            });
        }

        @Override
        public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
            // timeoutMillis is ignored and onTimeout is never called in this stub, whereas the SDK
            // calls onTimeout when no splash arrives within that time.
            answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, config.appId, slot.codeId)));
        }

        @Override
        public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
            answer(slot, listener::onError, () -> {
                listener.onRewardVideoAdLoad(new RewardVideo(slot));
                listener.onRewardVideoCached();
            });
        }

        @Override
        public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
            answer(slot, listener::onError, () -> {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new ExpressAd(context, "Toutiao express " + config.appId + " " + slot.codeId + " #" + (i + 1)));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }

        @Override
        public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
            answer(slot, listener::onError, () -> {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    // The image mode cycles by index, so a count of 6 gives modes 2, 3, 4, 5, 2,
                    // 3, while the SDK takes each ad's mode from its server's answer.
                    ads.add(new FeedAd(context, config.appId + " " + slot.codeId + " #" + (i + 1), 2 + i % 4));
                }
                listener.onFeedAdLoad(ads);
            });
        }
    }

    private interface ErrorListener {
        void onError(int code, String message);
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
            // All four callbacks run at once inside showRewardVideoAd and the activity goes
            // unused, whereas the SDK opens its own video screen and calls them as playback goes
            // on; here the reward is always verified.
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            listener.onAdClose();
        }
    }

    private static class ExpressAd implements TTNativeExpressAd {
        private final LinearLayout view;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        ExpressAd(Context context, String text) {
            TextView ad = new TextView(context);
            ad.setText(text);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.rgb(129, 212, 250));
            TextView close = new TextView(context);
            close.setText("关闭");
            close.setOnClickListener(v -> {
                if (dislike != null) {
                    dislike.onSelected(0, "关闭");
                }
            });
            view = new LinearLayout(context);
            view.addView(ad);
            view.addView(close);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_LANDING_PAGE);
                }
            });
        }

        @Override
        public void render() {
            if (listener != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                listener.onAdShow(view, INTERACTION_LANDING_PAGE);
            }
        }

        @Override
        public void destroy() {
            listener = null;
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_LANDING_PAGE;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    private static class FeedAd implements TTFeedAd {
        private static final int IMAGE_MODE_GROUP = 4;
        private static final int IMAGE_MODE_VIDEO = 5;
        private final Context context;
        private final String name;
        private final String imageUrl;
        private final int imageMode;

        FeedAd(Context context, String name, int imageMode) {
            this.context = context;
            this.name = name;
            this.imageUrl = "http://sspapi.example/files/ad.png?tt=" + name.replace(' ', '-').replace("#", "");
            this.imageMode = imageMode;
        }

        @Override
        public String getTitle() {
            return "Toutiao feed " + name;
        }

        @Override
        public String getDescription() {
            return "An ad of " + name;
        }

        @Override
        public TTImage getIcon() {
            return new TTImage(imageUrl + "-icon");
        }

        @Override
        public List<TTImage> getImageList() {
            List<TTImage> images = new ArrayList<>();
            for (int i = 1; i <= (imageMode == IMAGE_MODE_GROUP ? 3 : 1); i++) {
                images.add(new TTImage(imageUrl + "-" + i));
            }
            return images;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_LANDING_PAGE;
        }

        @Override
        public int getImageMode() {
            return imageMode;
        }

        @Override
        public View getAdView() {
            if (imageMode != IMAGE_MODE_VIDEO) {
                return null;
            }
            TextView video = new TextView(context);
            video.setText("Toutiao video " + name);
            video.setTextColor(Color.WHITE);
            video.setBackgroundColor(Color.rgb(69, 90, 100));
            return video;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               AdInteractionListener listener) {
            setOnClick(clickViews, v -> listener.onAdClicked(v, this));
            setOnClick(creativeViews, v -> listener.onAdCreativeClick(v, this));
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
        }

        private static void setOnClick(List<View> views, View.OnClickListener click) {
            for (int i = 0; views != null && i < views.size(); i++) {
                if (views.get(i) != null) {
                    views.get(i).setOnClickListener(click);
                }
            }
        }
    }
}
