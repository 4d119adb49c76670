/*
 * Builds the endpoint URLs the SDK calls. Every getter in URL except the two video getters puts a
 * fixed path after getBaseUrl. getBaseUrl picks the test or production host from a static flag
 * each time it is called, so setTestServer only affects URLs built after it runs.
 */
package com.jalvorix.ad.sdk.api;

public class Urls {

    /**
     * False until setTestServer is called, so the production host is the default.
     */
    private static boolean useTestServer;

    public static void setTestServer(boolean useTest) {
        useTestServer = useTest;
    }

    public static String getBaseUrl() {
        if (useTestServer) {
            return "http://adtest.example/sspmiddleservice";
        } else {
            return "http://sspapi.example";
        }
    }

    public static class URL {

        public static String getAdsUrl() {
            return getBaseUrl() + "/ad/v2/ads";
        }

        /**
         * 201 maps to the show path and 202 to the click path. Any other event also gets the show
         * path, so getUrl(202) is the base plus /api/v2/ad/click, while getUrl(0) equals
         * getUrl(201).
         */
        public static String getUrl(int event) {
            String url = null;
            switch (event) {
                case 201:
                    url = getBaseUrl() + "/api/v2/ad/show";
                    break;
                case 202:
                    url = getBaseUrl() + "/api/v2/ad/click";
                    break;
                default:
                    url = getBaseUrl() + "/api/v2/ad/show";
                    break;
            }
            return url;
        }

        public static String getExposureUrl() {
            return getBaseUrl() + "/api/v2/ad/exposure";
        }

        public static String getDataUrl() {
            return getBaseUrl() + "/v2/ad/data";
        }

        public static String getCrashUrl() {
            return getBaseUrl() + "/api/v2/ad/crash";
        }

        public static String getAdsForThirdUrl() {
            return getBaseUrl() + "/ad/adsForThirdSDK";
        }

        public static String getChannelAdsUrl() {
            return getBaseUrl() + "/ad/channelAds";
        }

        public static String getLogUrl() {
            return getBaseUrl() + "/ad/log";
        }

        public static String getRewardUrl() {
            return getBaseUrl() + "/api/v2/ad/reward";
        }

        /**
         * Uses a fixed host and ignores the test-server flag.
         */
        public static String getVideoPlayUrl() {
            return "http://video.example:8080/ad/v1/video_p.action";
        }

        public static String getVideoClickUrl() {
            return "http://video.example:8080/ad/v1/video_c.action";
        }
    }
}
