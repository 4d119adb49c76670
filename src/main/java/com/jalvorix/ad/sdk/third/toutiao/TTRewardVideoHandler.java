/*
 * Reward-video ad that hands its play and download-listener calls to a TTVideoListener supplied by
 * the caller. Both calls are silently ignored until setVideoListener has been called.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;

/**
 * 激励视频回调
 * 对激励视频广告的监听、下载回调
 */

public class TTRewardVideoHandler implements JalvoRixRewardVideoAd {
    private TTVideoListener videoListener;

    /**
     * 设置广告监听
     *
     * @param listener
     */
    public void setVideoListener(TTVideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Implemented by the caller so that the actual playback and download wiring happen outside
     * this class.
     */
    public interface TTVideoListener {
        /**
         * 开始播放视频
         */
        void play();

        /**
         * 下载监听
         * @param listener
         */
        void bindAppDownloadListener(JalvoRixAppDownloadListener listener);
    }

    /**
     * 开始播放广告
     */
    @Override
    public void startPlayer() {
        if (videoListener != null) {
            videoListener.play();
        }
    }

    /**
     * 下载监听
     *
     * @param listener
     */
    @Override
    public void setAppDownloadListener(JalvoRixAppDownloadListener listener) {
        if (videoListener != null) {
            videoListener.bindAppDownloadListener(listener);
        }
    }
}
