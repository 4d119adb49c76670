/*
 * Base for reward video handlers: handle() passes only JalvoRixRewardVideo loaders to the
 * subclass's showRewardVideo and fails any other loader with code 0, while release() does nothing.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.third.AdEventHandler;

/**
 * 激励视频广告的事件处理基类
 */
public abstract class RewardVideoHandler implements AdEventHandler {
    /**
     * Declared final, so subclasses cannot bypass the type check before showRewardVideo.
     */
    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        if (adLoader instanceof JalvoRixRewardVideo) {
            showRewardVideo((JalvoRixRewardVideo) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    @Override
    public void release() {

    }

    protected abstract void showRewardVideo(JalvoRixRewardVideo loader, int channelId);

}
