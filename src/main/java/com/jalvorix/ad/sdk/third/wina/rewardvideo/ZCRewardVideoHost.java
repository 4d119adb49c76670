/*
 * Keeps the current JalvoRixRewardVideo in one process-wide instance, which the player activity
 * uses to turn its events into notifications on that ad and URL reports through AdApi. Each report
 * method does nothing when the ad or AdInfo it needs is null; reportShown needs only the AdInfo.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.content.Context;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;

import java.util.List;

/**
 * Process-wide holder for the current JalvoRixRewardVideo, through which the player activity
 * reports back.
 */
public class ZCRewardVideoHost {
    private ZCRewardVideoHost(){}

    /**
     * The nested holder creates the instance the first time getInstance touches it, relying on
     * class initialization to make exactly one.
     */
    public static class SingleTonHoulder {
        private static final ZCRewardVideoHost INSTANCE = new ZCRewardVideoHost();
    }


    public static ZCRewardVideoHost getInstance() {
        return ZCRewardVideoHost.SingleTonHoulder.INSTANCE;
    }

    private JalvoRixRewardVideo rewardVideo;

    public void setRewardVideo(JalvoRixRewardVideo rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public JalvoRixRewardVideo getRewardVideo() {
        return rewardVideo;
    }

    public void reportShown(Context context, AdInfo adInfo, View adView) {
        if(adInfo != null){
            reportUrlsWithView(context, adInfo.getShowUrls(), adView);
        }
    }

    public void reportExposed(Context context, AdInfo adInfo) {
        if (rewardVideo != null && adInfo != null) {
            rewardVideo.notifyExposed();
            reportUrls(context, adInfo.getVideoStartUrls());
        }
    }

    /**
     * Video completion is notified and its URLs reported before the reward is marked verified.
     */
    public void reportVerified(Context context, AdInfo adInfo) {
        if (rewardVideo != null && adInfo != null) {
            rewardVideo.notifyVideoComplete();
            reportUrls(context, adInfo.getVideoCompleteUrls());
            rewardVideo.notifyRewardVerified(true);
        }
    }

    /**
     * errMsg is passed on with code 0; context and the AdInfo content are not used beyond the null
     * check.
     */
    public void reportFailed(Context context, AdInfo adInfo, String errMsg) {
        if (rewardVideo != null && adInfo != null) {
            rewardVideo.notifyFailed(0, errMsg);
        }
    }


    public void onVideoClosed() {
        if (rewardVideo != null) {
            rewardVideo.notifyVideoClosed();
        }
    }

    public void onBarClicked() {
        if (rewardVideo != null) {
            rewardVideo.notifyBarClicked();
        }
    }

    private void reportUrls(Context context, List<String> urls) {
        AdApi.reportUrls(context, urls);
    }

    private void reportUrlsWithView(Context context, List<String> urls, View adView) {
        AdApi.reportImpression(context, urls, adView);
    }
}
