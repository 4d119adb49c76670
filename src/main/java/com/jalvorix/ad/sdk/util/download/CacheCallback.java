package com.jalvorix.ad.sdk.util.download;

/**
 * Receives the local file path once a video is downloaded or found already cached.
 */
public interface CacheCallback {

    /**
     * 缓存完成
     *
     * @param path 缓存路径
     */
    void onComplete(String path);
}
