/*
 * Adapts JalvoRixRewardVideoAd to a single callback: startPlayer forwards to the WiNaVideoListener
 * if one is set and otherwise does nothing, and setAppDownloadListener ignores its argument.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;

public class WiNaRewardVideoHandler implements JalvoRixRewardVideoAd {
    private WiNaVideoListener videoListener;

    public void setVideoListener(WiNaVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void startPlayer() {
        if(videoListener != null){
            videoListener.onPlayStart();
        }
    }

    @Override
    public void setAppDownloadListener(JalvoRixAppDownloadListener appDownloadListener) {

    }

    public interface WiNaVideoListener{
        /**
         * 广告视频开始播放，startPlayer()触发
         */
        void onPlayStart();

    }
}
