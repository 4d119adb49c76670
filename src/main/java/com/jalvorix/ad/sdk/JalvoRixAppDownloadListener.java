package com.jalvorix.ad.sdk;

/**
 * 应用下载回调
 */
public interface JalvoRixAppDownloadListener {
    // 开始下载时的回调函数
    void onIdle();

    /**
     * 下载时的回调函数
     *
     * @param totalBytes      文件大小
     * @param currBytes       已下载的字节
     * @param fileName        文件名称
     * @param appName         应用名称
     */
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    /**
     * 暂停时的回调函数
     *
     * @param totalBytes      文件总大小
     * @param currBytes       已下载的字节
     * @param fileName        文件名称
     * @param appName         应用名称
     */
    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    /**
     * 下载失败的回调函数
     *
     * @param totalBytes      文件总大小
     * @param currBytes       已下载的字节
     * @param fileName        文件名称
     * @param appName         应用名称
     */
    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    /**
     * 下载完成的回调函数
     */
    void onDownloadFinished(long totalBytes, String fileName, String appName);

    /**
     * 下载完成并安装后的回调函数
     */
    void onInstalled(String fileName, String appName);
}
