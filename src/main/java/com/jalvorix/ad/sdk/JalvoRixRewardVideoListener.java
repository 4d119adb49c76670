package com.jalvorix.ad.sdk;

/**
 * 激励视频播放回调
 */
public interface JalvoRixRewardVideoListener extends AdListener {
    /**
     * 广告数据加载成功回调
     *
     * @param ad
     */
    void onADLoad(JalvoRixRewardVideoAd ad);

    /**
     * 视频广告展示回调
     */
    void onADExpose();

    /**
     * 视频广告关闭回调
     */
    void onVideoClose();

    /**
     * 视频广告播放完成回调
     */
    void onVideoComplete();

    /**
     * 视频广告bar条被点击回调
     */
    void onAdVideoBarClick();

    /**
     * 奖励校验回调
     *
     * @param rewardVerify true:验证通过，false,验证不通过
     */
    void onRewardVerify(boolean rewardVerify);

    /**
     * 视频缓存成功回调
     */
    void onVideoCached();

}
