package com.jalvorix.ad.sdk;

/**
 * 开屏广告监听
 */
public interface JalvoRixSplashListener extends JalvoRixAdListener {

    /**
     * 广告展示回调, 不能用来判断广告播放正常还是错误
     */
    void onAdExposure();

    /**
     * 开屏欢迎页关闭
     */
    void onDismissed();

    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。
     *
     * @param millisUntilFinished 剩余的时间
     */
    void onADTick(int millisUntilFinished);
}
