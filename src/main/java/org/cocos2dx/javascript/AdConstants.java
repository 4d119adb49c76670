/*
 * Collects static string constants for an app ID and for ad slot code IDs, grouped by ad kind:
 * splash, interstitial, feed, banner, feed video, two reward videos and several feed template
 * layouts. Three int constants tell splash skip styles apart.
 */
package org.cocos2dx.javascript;

public class AdConstants {
    // 平台ID
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String CODE_ID_SPLASH = "YOUR_CODE_ID_SPLASH";
    public static final String CODE_ID_INTERSTITAL = "YOUR_CODE_ID_INTERSTITAL";

    // 信息流
    public static final String CODE_ID_FEED = "YOUR_CODE_ID_FEED";
    public static final String CODE_ID_BANNER = "YOUR_CODE_ID_BANNER";
    public static final String CODE_ID_FEED_VIDEO = "YOUR_CODE_ID_FEED_VIDEO";
    public static final String CODE_ID_REWARD_VIDEO_A = "YOUR_CODE_ID_REWARD_VIDEO_A";
    public static final String CODE_ID_REWARD_VIDEO_B = "YOUR_CODE_ID_REWARD_VIDEO_B";

    public static final String CODE_ID_FEED_ADVANCED = "YOUR_CODE_ID_FEED_ADVANCED";
    // 图文混合流广告样式
    public static final String CODE_ID_FEED_TEMPLATE_TOP_IMG_BTM_TXT = "YOUR_CODE_ID_FEED_TEMPLATE_TOP_IMG_BTM_TXT";
    public static final String CODE_ID_FEED_TEMPLATE_TOP_TXT_BTM_IMG = "YOUR_CODE_ID_FEED_TEMPLATE_TOP_TXT_BTM_IMG";
    public static final String CODE_ID_FEED_TEMPLATE_LEFT_IMG_RIGHT_TXT = "YOUR_CODE_ID_FEED_TEMPLATE_LEFT_IMG_RIGHT_TXT";
    public static final String CODE_ID_FEED_TEMPLATE_LEFT_TXT_RIGHT_IMG = "YOUR_CODE_ID_FEED_TEMPLATE_LEFT_TXT_RIGHT_IMG";
    public static final String CODE_ID_FEED_TEMPLATE_BTM_XUANFU_TOP_TXT_BTM_IMG = "YOUR_CODE_ID_FEED_TEMPLATE_BTM_XUANFU_TOP_TXT_BTM_IMG";
    public static final String CODE_ID_FEED_TEMPLATE_TOP_XUANFU = "YOUR_CODE_ID_FEED_TEMPLATE_TOP_XUANFU";
    public static final String CODE_ID_FEED_TEMPLATE_IMG = "YOUR_CODE_ID_FEED_TEMPLATE_IMG";
    public static final String CODE_ID_FEED_TEMPLATE_THREE_IMG = "YOUR_CODE_ID_FEED_TEMPLATE_THREE_IMG";
    public static final String CODE_ID_FEED_TEMPLATE_VIDEO = "YOUR_CODE_ID_FEED_TEMPLATE_VIDEO";
    public static final String CODE_ID_FEED_TEMPLATE_TWO_IMG_TWO_TXT = "";
    public static final String CODE_ID_FEED_LUNBO = "";
    public static final String CODE_ID_FEED_TEMPLATE_BTM_XUANFU = "";
    public static final String CODE_ID_FEED_TEMPLATE_BTM_XUANFU_TOP_IMG_BTM_TXT = "";


    /**
     * The skip styles use the distinct values 1, 2 and 3, so a new style needs an unused value.
     */
    public static final int STYLE_SPLASH_SKIP_CUSTOM = 1; // 自定义广告
    public static final int STYLE_SPLASH_SKIP_UNITY = 2; //unity
    public static final int STYLE_SPLASH_SKIP_RESPECTIVE =3;

}
