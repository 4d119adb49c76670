/*
 * Callbacks that follow the download of an app promoted by a native ad: idle, active, paused,
 * failed, finished and installed. Each progress callback carries total bytes, current bytes and
 * the file name.
 */
package com.jalvorix.ad.sdk;

/**
 * 原生广告的应用下载监听
 */
public interface JalvoRixDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currentBytes, String fileName);

    void onDownloadPaused(long totalBytes, long currentBytes, String fileName);

    void onDownloadFailed(long totalBytes, long currentBytes, String fileName);

    void onDownloadFinished(long totalBytes, String fileName);

    void onInstalled(String fileName);
}
