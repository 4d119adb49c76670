/*
 * Handle passed to onADLoad that starts playback and accepts a download listener.
 */
package com.jalvorix.ad.sdk;

/**
 * 激励视频广告
 */
public interface JalvoRixRewardVideoAd {

    void startPlayer();

    void setAppDownloadListener(JalvoRixAppDownloadListener appDownloadListener);
}
