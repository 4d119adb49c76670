/*
 * Reward-video object whose only live behaviour is startPlayer, which forwards to an optional
 * GDTVideoListener's onPlayStart. Without a listener, startPlayer does nothing, and the download
 * listener is always ignored.
 */
package com.jalvorix.ad.sdk.third.gdt;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;

public class GDTRewardVideoHandler implements JalvoRixRewardVideoAd {

    private GDTVideoListener listener;

    public void setVideoListener(GDTVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void startPlayer() {
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    @Override
    public void setAppDownloadListener(JalvoRixAppDownloadListener listener) {

    }

    public interface GDTVideoListener {
        void onPlayStart();
    }
}
