/*
 * Stand-in for the Toutiao (Pangle) ad network's setup (com.bytedance.sdk.openadsdk.TTAdConfig): the
 * app id, the TextureView use, the extra data, the keywords and the paid flag are kept; the other
 * display and download settings have nothing to act on here.
 */
package com.bytedance.sdk.openadsdk;

/**
 * The builder's appName, titleBarTheme, allowShowNotify, debug and similar setters return the
 * builder and store nothing, so in this stub no getter exists for them, unlike the SDK's config,
 * which keeps each, such as getAppName.
 */
public class TTAdConfig {

    final String appId;
    private final boolean useTextureView;
    private final String data;
    private final String keywords;
    private final boolean paid;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.useTextureView = builder.useTextureView;
        this.data = builder.data;
        this.keywords = builder.keywords;
        this.paid = builder.paid;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public String getData() {
        return data;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isPaid() {
        return paid;
    }

    public static class Builder {
        private String appId;
        private boolean useTextureView;
        private String data;
        private String keywords;
        private boolean paid;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            this.useTextureView = use;
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder paid(boolean paid) {
            this.paid = paid;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
