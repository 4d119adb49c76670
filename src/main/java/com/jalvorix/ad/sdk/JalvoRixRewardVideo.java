package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.RewardVideoHandlerFactory;
import com.jalvorix.ad.sdk.third.NativeMediaHandlerFactory;

/**
 * 视频广告类
 */
public class JalvoRixRewardVideo extends JalvoRixAdLoader<JalvoRixRewardVideoListener> {

    /**
     * Ads created from a Context load through RewardVideoHandlerFactory handlers.
     */
    public JalvoRixRewardVideo(Context context, AdConfiguration adConfiguration) {
        super(context, adConfiguration, new RewardVideoHandlerFactory());
    }

    /**
     * Ads created from a container load through NativeMediaHandlerFactory handlers instead.
     */
    public JalvoRixRewardVideo(ViewGroup adContainer, AdConfiguration adConfiguration) {
        super(adContainer, adConfiguration, new NativeMediaHandlerFactory());
    }

    /**
     * Each notify method calls every listener in adListeners in iteration order. An exception from
     * one listener stops the rest.
     */
    public void notifyLoaded(JalvoRixRewardVideoAd ad) {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onADLoad(ad);
        }
    }

    public void notifyExposed() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onADExpose();
        }
    }

    public void notifyVideoComplete() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onVideoComplete();
        }
    }

    public void notifyBarClicked() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onAdVideoBarClick();
        }
    }

    /**
     * The code and message are forwarded unchanged to onFailed.
     */
    public void notifyFailed2(int errorCode, String errorMessage) {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onFailed(errorCode, errorMessage);
        }
    }

    public void notifyVideoClosed() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onVideoClose();
        }
    }

    public void notifyVideoCached() {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onVideoCached();
        }
    }

    public void notifyRewardVerified(boolean isRewardValid) {
        for (JalvoRixRewardVideoListener listener : adListeners) {
            listener.onRewardVerify(isRewardValid);
        }
    }
}
