/*
 * Stand-in for the Toutiao (Pangle) ad network's reward video
 * (com.bytedance.sdk.openadsdk.TTRewardVideoAd) and its callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Declares fewer methods than the SDK's interface, which also has getInteractionType.
 */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
