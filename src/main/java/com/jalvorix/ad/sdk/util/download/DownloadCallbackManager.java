/*
 * Passes download state changes on to registered listeners through one process-wide instance.
 * Callers add an OnDownloadListener, and each notify method calls the matching method on every
 * listener in the order they were added, passing the url along.
 */
package com.jalvorix.ad.sdk.util.download;

import java.util.LinkedList;
import java.util.List;

/**
 * 下载信息回调管理类
 */

public class DownloadCallbackManager {

    //列表存储监听下载状态的回调
    private List<OnDownloadListener> listeners = new LinkedList<>();

    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        void onDownloadPause(String url);

        void onDownloading(String url);

        void onDownloadComplete(String url);

        void onDownloadException(String url);

    }


    /**
     * 添加下载状态回调
     *
     * @param listener
     */
    public void addListener(OnDownloadListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice per event;
        // removeListener drops one copy at a time.
        listeners.add(listener);
    }

    /**
     * 移除下载状态回调
     *
     * @param listener
     */
    public void removeListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知已经暂停下载
     *
     * @param url 当前下载地址
     */
    public void notifyDownloadPause(String url) {
        // A listener that adds or removes listeners from inside a callback makes this LinkedList
        // loop throw ConcurrentModificationException.
        for (OnDownloadListener downloadListener : listeners) {
            downloadListener.onDownloadPause(url);
        }
    }


    /**
     * 通知正在下载中
     *
     * @param url 当前下载地址
     */
    public void notifyDownloading(String url) {
        for (OnDownloadListener downloadListener : listeners) {
            downloadListener.onDownloading(url);
        }
    }

    /**
     * 通知下载完成
     *
     * @param url 当前下载地址
     */
    public void notifyDownloadComplete(String url) {
        for (OnDownloadListener downloadListener : listeners) {
            downloadListener.onDownloadComplete(url);
        }
    }
    /**
     * 通知下载失败
     *
     * @param url 当前下载地址
     */
    public void notifyDownloadException(String url) {
        for (OnDownloadListener downloadListener : listeners) {
            downloadListener.onDownloadException(url);
        }
    }

    /**
     * 单例持有类
     */
    private static class LazyHolder {
        /**
         * The holder class is loaded, and the instance built, on the first getInstance call.
         */
        private static final DownloadCallbackManager INSTANCE = new DownloadCallbackManager();
    }

    private DownloadCallbackManager() {

    }

    public static DownloadCallbackManager getInstance() {
        return LazyHolder.INSTANCE;
    }
}
