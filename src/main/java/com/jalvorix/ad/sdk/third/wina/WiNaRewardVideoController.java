/*
 * Media controller that turns show, close, resume and pause into calls on a single
 * WiNaRewardVideoListener. Until a listener is installed, or after null is passed, each control is
 * ignored without error.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixNativeMediaController;

/**
 * Passes the caller's controls to the channel that loaded the ad.
 */
public class WiNaRewardVideoController implements JalvoRixNativeMediaController {

    private WiNaRewardVideoListener listener;

    /**
     * Replaces any earlier listener; only the latest one receives the controls.
     */
    public void setListener(WiNaRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (listener != null) {
            listener.onWiNaRewardVideoShow();
        }
    }

    @Override
    public void close() {
        if (listener != null) {
            listener.onWiNaRewardVideoADClose();
        }
    }

    @Override
    public void resume() {
        if (listener != null) {
            listener.onWiNaRewardVideoResume();
        }
    }

    @Override
    public void pause() {
        if (listener != null) {
            listener.onWiNaRewardVideoPause();
        }
    }

    public interface WiNaRewardVideoListener {
        void onWiNaRewardVideoShow();

        void onWiNaRewardVideoADClose();

        void onWiNaRewardVideoResume();

        void onWiNaRewardVideoPause();
    }
}
