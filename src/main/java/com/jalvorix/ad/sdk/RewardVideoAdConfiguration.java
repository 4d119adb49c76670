/*
 * Request settings for reward video ads, created only through the nested Builder because the
 * constructor is private. The Builder inherits the common request fields from
 * AdConfiguration.Builder and overrides their setters to return its own type, so one call chain
 * can mix common, video and reward settings. build copies every inherited and own field into a new
 * instance that exposes them only through getters here. The Builder's defaults turn the progress
 * tick and the mute button on and keep sound on with the download bar at the bottom; everything
 * else keeps Java defaults (false, 0 or null).
 */
package com.jalvorix.ad.sdk;

public class RewardVideoAdConfiguration extends AdConfiguration {

    //是否启动视频播放时的自动横竖屏
    private boolean isVideoAutoSwitchScreen;

    //设置视频广告点击跳过按钮是否显示
    private boolean isVideoADClose;

    //设置视频广告点击跳过按钮出现的时间
    private int videoCloseStartTime;

    //是否开启视频播放过程中的计时功能
    private boolean isVideoADTick;

    //是否打开视频播放过程中的静音按钮, true显示，false不显示
    private boolean isVideoMutedShow;

    //视频播放过程中, 是否开启默认静音播放, true默认开启静音，false默认开启有声音播放
    private boolean isVideoMuted;

    //设置视频广告的方向
    private int videoOrientation;

    //设置视频播放过程中的下载条, true显示在顶部, false显示在底部
    private boolean insideDownloadPosTop;

    private String userID;//用户id

    private String rewardName;//奖励的名称

    private int rewardAmount;//给用户的奖励数量

    private String mediaExtra;//用户的附加信息

    /**
     * Private, so a configuration exists only after Builder.build has filled its fields.
     */
    private RewardVideoAdConfiguration() {
    }

    /**
     * The getter name differs from the field it returns, which is the auto-rotation flag.
     */
    public boolean isAutoSwitchScreen() {
        return isVideoAutoSwitchScreen;
    }

    public boolean isVideoADClose() {
        return isVideoADClose;
    }

    /**
     * Zero unless the builder set a value; no unit or range is checked anywhere here.
     */
    public int getCloseVideoStartTime() {
        return videoCloseStartTime;
    }

    public boolean isVideoADTick() {
        return isVideoADTick;
    }

    /**
     * Independent of isVideoMutedShow: audio can start muted whether or not the mute button is
     * shown.
     */
    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public boolean isVideoMutedShow() {
        return isVideoMutedShow;
    }

    public boolean isInsideDownloadPosTop() {
        return insideDownloadPosTop;
    }

    /**
     * 视频的方向
     */
    public int getVideoOrientation() {
        // 0 unless setVideoADOrientation was called.
        return videoOrientation;
    }

    /**
     * 用户的ID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * 奖励的名称
     */
    public String getRewardName() {
        return rewardName;
    }

    /**
     * 给用户的奖励数量
     */
    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * 额外参数
     */
    public String getMediaExtra() {
        return mediaExtra;
    }

    /**
     * Collects settings in mutable fields; nothing is validated, so each value reaches the
     * configuration exactly as it was set.
     */
    public static class Builder extends AdConfiguration.Builder {

        //是否启动视频播放时的自动横竖屏，默认为false
        private boolean isVideoAutoSwitchScreen;

        //设置视频广告点击跳过按钮是否显示，默认为false
        private boolean isVideoADClose;

        //设置视频广告点击跳过按钮出现的时间
        private int videoCloseStartTime;

        //是否开启视频播放过程中的计时功能, 默认true开启
        private boolean isVideoADTick;

        //是否打开视频播放过程中的静音按钮
        private boolean isVideoMutedShow;

        //视频播放过程中, 是否开启默认静音播放, true默认开启静音，false默认开启有声音播放，默认为false
        private boolean isVideoMuted;

        //设置视频广告的方向, 默认为0
        private int videoOrientation;

        //设置视频播放过程中的下载条, true显示在顶部, 默认false显示在底部
        private boolean insideDownloadPosTop;

        private String userID;//用户id

        private String rewardName;//奖励的名称

        private int rewardAmount;//给用户的奖励数量

        private String mediaExtra;//用户的附加信息

        /**
         * Only the tick and mute-button flags differ from Java defaults; the two false assignments
         * restate them.
         */
        public Builder() {
            isVideoADTick = true;
            isVideoMutedShow = true;
            isVideoMuted = false;
            insideDownloadPosTop = false;
        }

        /**
         * 广告位id
         */
        @Override
        public Builder setCodeId(String codeId) {
            // The covariant return type keeps the chain on this Builder, so
            // setCodeId(id).setRewardName(name) compiles without a cast.
            this.codeId = codeId;
            return this;
        }

        /**
         * 期望广告图片大小
         */
        @Override
        public Builder setImageAcceptedSize(int imgAcceptedWidth, int imgAcceptedHeight) {
            // Both sizes are stored as given; zero or negative values are not rejected.
            this.imgAcceptedWidth = imgAcceptedWidth;
            this.imgAcceptedHeight = imgAcceptedHeight;
            return this;
        }

        @Override
        public Builder setTemplateSize(int templateWidth, int templateHeight) {
            // Like the image size, the template size is stored unchecked.
            this.templateWidth = templateWidth;
            this.templateHeight = templateHeight;
            return this;
        }

        /**
         * 是否支持DeepLink
         */
        @Override
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        /**
         * 设置广告请求数量
         */
        @Override
        public Builder setAdCount(int adCount) {
            // No lower or upper bound is enforced on the count.
            this.adCount = adCount;
            return this;
        }

        /**
         * 设置视频播放时的自动横竖屏
         */
        public Builder setVideoAutoSwitchScreen(boolean isVideoAutoSwitchScreen) {
            this.isVideoAutoSwitchScreen = isVideoAutoSwitchScreen;
            return this;
        }

        /**
         * 设置点击跳过按钮是否显示
         */
        public Builder setVideoADClose(boolean isVideoADClose) {
            this.isVideoADClose = isVideoADClose;
            return this;
        }

        /**
         * 设置是否开启视频进度播放功能, 默认开启
         */
        public Builder setVideoADTick(boolean isVideoADTick) {
            this.isVideoADTick = isVideoADTick;
            return this;
        }

        /**
         * 设置点击跳过按钮出现的时间
         */
        public Builder setVideoCloseStartTime(int videoCloseStartTime) {
            this.videoCloseStartTime = videoCloseStartTime;
            return this;
        }

        /**
         * 设置视频广告的方向
         */
        public Builder setVideoADOrientation(int videoOrientation) {
            this.videoOrientation = videoOrientation;
            return this;
        }

        /**
         * 设置视频播放过程中的下载条位置, true显示在顶部, 默认false显示在底部
         */
        public Builder setInsideVideoDownloadPosTop(boolean insideDownloadPosTop) {
            this.insideDownloadPosTop = insideDownloadPosTop;
            return this;
        }

        /**
         * 设置是否显示静音按钮及是否默认静音
         */
        public Builder setVideoMuted(boolean isVideoMutedShow, boolean isVideoMuted) {
            // Sets both flags together, for example (false, true) hides the mute button while
            // still starting muted.
            this.isVideoMutedShow = isVideoMutedShow;
            this.isVideoMuted = isVideoMuted;
            return this;
        }

        /**
         * 设置是否默认静音
         */
        public Builder setVideoMuted(boolean isVideoMuted) {
            // Changes only the muted flag; the mute-button flag keeps its current value, which is
            // true by default.
            this.isVideoMuted = isVideoMuted;
            return this;
        }

        /**
         * 设置用户ID的相关信息
         */
        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * 设置奖励的名字
         */
        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        /**
         * 设置奖励的数量
         */
        public Builder setRewardAmount(int rewardAmount) {
            // Stored unchecked; zero or negative amounts pass through to the configuration.
            this.rewardAmount = rewardAmount;
            return this;
        }


        /**
         * 是否付费用户
         */
        @Override
        public Builder setPaid(boolean isPaid) {
            this.isPaid = isPaid;
            return this;
        }

        /**
         * 设置广告位关键词
         */
        @Override
        public Builder setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        /**
         * 此次广告的额外数据
         */
        @Override
        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * 是否启动TextureView播放视频
         */
        @Override
        public Builder setUseTextureView(boolean isUseTextureView) {
            this.isUseTextureView = isUseTextureView;
            return this;
        }

        /**
         * 设置用户附加参数
         */
        public Builder setMediaExtra(String mediaExtra) {
            // Stored separately from the inherited extraData; both are copied by build.
            this.mediaExtra = mediaExtra;
            return this;
        }

        @Override
        public RewardVideoAdConfiguration build() {
            // Each build returns a new instance, so changing the builder afterwards leaves
            // configurations already built untouched. A field added to the builder must also be
            // copied below, or built configurations keep its default.
            RewardVideoAdConfiguration configuration = new RewardVideoAdConfiguration();
            configuration.codeId = codeId;
            configuration.imgAcceptedWidth = imgAcceptedWidth;
            configuration.imgAcceptedHeight = imgAcceptedHeight;
            configuration.supportDeepLink = supportDeepLink;
            configuration.adCount = adCount;
            configuration.templateWidth = templateWidth;
            configuration.templateHeight = templateHeight;
            configuration.isPaid = isPaid;
            configuration.keywords = keywords;
            configuration.extraData = extraData;
            configuration.isUseTextureView = isUseTextureView;
            configuration.isVideoAutoSwitchScreen = isVideoAutoSwitchScreen;
            configuration.isVideoADClose = isVideoADClose;
            configuration.videoCloseStartTime = videoCloseStartTime;
            configuration.isVideoADTick = isVideoADTick;
            configuration.isVideoMutedShow = isVideoMutedShow;
            configuration.isVideoMuted = isVideoMuted;
            configuration.videoOrientation = videoOrientation;
            configuration.insideDownloadPosTop = insideDownloadPosTop;
            configuration.userID = userID;
            configuration.rewardName = rewardName;
            configuration.rewardAmount = rewardAmount;
            configuration.mediaExtra = mediaExtra;
            return configuration;
        }
    }
}
