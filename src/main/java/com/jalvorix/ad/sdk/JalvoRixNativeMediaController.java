package com.jalvorix.ad.sdk;

/**
 * 原生视频广告的控制器, 由 onADLoad 交给调用者
 */
public interface JalvoRixNativeMediaController {

    /** 播放视频: 在容器内或全屏 */
    void show();

    /** 关闭容器内的视频 */
    void close();

    void resume();

    void pause();
}
