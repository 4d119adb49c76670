/*
 * Holds the settings for one ad request. Callers chain Builder setters and call build, which
 * copies every builder field into a fresh AdConfiguration. The values are then read back through
 * the getters. No setter checks its input, so zero, negative or null values pass through
 * unchanged, and anything never set keeps the Java default of 0, false or null.
 */
package com.jalvorix.ad.sdk;

public class AdConfiguration {
    protected String codeId;
    protected int imgAcceptedWidth;
    protected int imgAcceptedHeight;
    protected int adCount;
    protected boolean supportDeepLink;
    protected int templateWidth;
    protected int templateHeight;
    protected boolean isPaid;
    protected String keywords;
    protected String extraData;
    protected boolean isUseTextureView;

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public int getTemplateWidth() {
        return templateWidth;
    }

    public int getTemplateHeight() {
        return templateHeight;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getExtraData() {
        return extraData;
    }

    public boolean isUseTextureView() {
        return isUseTextureView;
    }

    /**
     * Collects the settings before build. Each setter stores its arguments and returns this so
     * calls can be chained, and a second call to the same setter overwrites the first value.
     */
    public static class Builder {
        protected String codeId;
        protected int imgAcceptedWidth;
        protected int imgAcceptedHeight;
        protected int adCount;
        protected boolean supportDeepLink;
        protected int templateWidth;
        protected int templateHeight;
        /**
         * Explicitly false, which matches the field default; only setPaid and setUseTextureView
         * change these two flags.
         */
        protected boolean isPaid = false;
        protected String keywords;
        protected String extraData;
        protected boolean isUseTextureView = false;


        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * 请求广告的尺寸,单位px
         *
         * @param width  广告的width
         * @param height 广告的height
         * @return Builder
         */
        public Builder setImageAcceptedSize(int width, int height) {
            this.imgAcceptedWidth = width;
            this.imgAcceptedHeight = height;
            return this;
        }

        /**
         * Stores both dimensions together, apart from the accepted image size; for example
         * setTemplateSize(600, 300) leaves imgAcceptedWidth and imgAcceptedHeight as they were.
         */
        public Builder setTemplateSize(int width, int height) {
            this.templateWidth = width;
            this.templateHeight = height;
            return this;
        }

        /**
         * 是否支持深层链接
         */
        public Builder setSupportDeepLink(boolean isSupport) {
            this.supportDeepLink = isSupport;
            return this;
        }

        /**
         * @param adCount 请求广告条数
         */
        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setPaid(boolean paid) {
            isPaid = paid;
            return this;
        }

        /**
         * @param keywords 关键字
         */
        public Builder setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * 是否使用TextureView
         *
         * @param useTextureView 是否使用TextureView, 默认false
         */
        public Builder setUseTextureView(boolean useTextureView) {
            isUseTextureView = useTextureView;
            return this;
        }

        /**
         * Creates a new instance on every call and copies the current values, so one builder can
         * be reused: setAdCount(3), build(), setAdCount(5), build() gives two configurations with
         * adCount 3 and 5.
         */
        public AdConfiguration build() {
            AdConfiguration adConfiguration = new AdConfiguration();
            adConfiguration.codeId = codeId;
            adConfiguration.imgAcceptedWidth = imgAcceptedWidth;
            adConfiguration.imgAcceptedHeight = imgAcceptedHeight;
            adConfiguration.supportDeepLink = supportDeepLink;
            adConfiguration.adCount = adCount;
            adConfiguration.templateWidth = templateWidth;
            adConfiguration.templateHeight = templateHeight;
            adConfiguration.isPaid = isPaid;
            adConfiguration.keywords = keywords;
            adConfiguration.extraData = extraData;
            adConfiguration.isUseTextureView = isUseTextureView;
            return adConfiguration;
        }
    }
}
