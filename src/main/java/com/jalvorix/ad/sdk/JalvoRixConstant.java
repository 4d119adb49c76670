/*
 * Integer codes the SDK uses for content item kinds, image layout modes, interaction types, corner
 * locations, gender and video orientation.
 */
package com.jalvorix.ad.sdk;

public class JalvoRixConstant {

    public static final int CONTENT_ITEM_AD = 1;
    public static final int CONTENT_ITEM_IMAGE = 2;
    public static final int CONTENT_ITEM_NEWS = 3;
    public static final int CONTENT_ITEM_VIDEO = 4;

    /**
     * Image modes begin at 2, so no mode in this group has the value 1.
     */
    public static final int IMAGE_MODE_LARGE_IMG = 2;
    public static final int IMAGE_MODE_SMALL_IMG = 3;
    public static final int IMAGE_MODE_GROUP_IMG = 4;
    public static final int IMAGE_MODE_VIDEO = 5;

    /**
     * Interaction codes are sparse: -1 for unknown and 2, 4 and 5 for the named kinds, so they
     * cannot serve directly as array indices.
     */
    public static final int INTERACTION_TYPE_UNKNOWN = -1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    public static final int LOCATION_LEFT_TOP = 1;
    public static final int LOCATION_LEFT_BOTTOM = 2;
    public static final int LOCATION_RIGHT_TOP = 3;
    public static final int LOCATION_RIGHT_BOTTOM = 4;

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    //视频广告中广告尺寸属于竖图模式
    public static final int VIDEO_ORIENTATION_PORTRAIT = 2;
    //视频广告中广告尺寸属于横图模式
    public static final int VIDEO_ORIENTATION_LANDSCAPE = 1;

}
