/*
 * Callbacks an app implements to learn when a media ad is ready, starts playing, finishes, and
 * when its download is clicked.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixNativeMediaListener extends AdListener {
    /**
     * 媒体物料初始化完毕回调
     *
     * @param controller
     */
    void onADLoad(JalvoRixNativeMediaController controller);

    /**
     * 激励视频开始播放回调，也即播放页面展现回调
     */
    void onVideoStart();

    /**
     * 激励视频播放完成回调
     */
    void onVideoEnd();

    /**
     * 下载文件点击回调
     */
    void onDownloadClick();

}
