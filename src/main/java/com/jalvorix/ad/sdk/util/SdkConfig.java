/*
 * Holds the SDK's shared constants: the download directory path and suffixes, a global enabled
 * flag, numbered string keys ("p1", "p2", ...) used to read and write JSON objects, and integer
 * codes for reports, video and download events, and download states. Apart from the two suffixes,
 * every field is public, static and not final, so any code can reassign it and every reader sees
 * the change. Many fields share one value, so a value alone does not show which field it came
 * from.
 */
package com.jalvorix.ad.sdk.util;

import android.os.Environment;

import java.io.File;

/**
 * SDK基础配置
 */
public class SdkConfig {

    /**
     * Starts with File.separator so it can be appended to a root path such as
     * FileUtils.getExternalStoragePath() with no separator in between.
     */
    public final static String downloadDirSuffix = File.separator + "zcdownload";         // 文件下载目录后缀
    /**
     * Holds the video cache directory name in the same separator-first form; there is no matching
     * full-path field for it here.
     */
    public final static String videoCacheDirSuffix = File.separator + "zcvideocache";          // 视频缓存目录后缀

    /**
     * Computed once, when the class is first loaded, from the external storage root with no mount
     * check. It spells out the directory name again instead of using downloadDirSuffix, so the two
     * must be changed together. It ends with a separator, ready for a file name to be appended.
     */
    public static String downloadDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zcdownload" + File.separator;         // 文件下载目录绝对路径
    /**
     * Starts false; as a plain static field, a change made on one thread is not guaranteed visible
     * on another without other synchronization.
     */
    public static boolean enabledFlag = false;

    /**
     * Keys of the first group, p1 to p9 in order. Each group below reuses the same literals, so
     * groupOneP1 and groupTwoP1 are both "p1" and only the field name tells them apart.
     */
    public static String groupOneP1 = "p1";
    public static String groupOneP2 = "p2";
    public static String groupOneP3 = "p3";
    public static String groupOneP4 = "p4";
    public static String groupOneP5 = "p5";
    public static String groupOneP6 = "p6";
    public static String groupOneP7 = "p7";
    public static String groupOneP8 = "p8";
    public static String groupOneP9 = "p9";

    /**
     * Groups from two onward list only some of the numbers, for example groupFiveP2 with no
     * groupFiveP1; code can refer only to the fields present.
     */
    public static String groupTwoP1 = "p1";
    public static String groupThreeP1 = "p1";
    public static String groupFourP1 = "p1";
    public static String groupFourP2 = "p2";
    public static String groupFourP3 = "p3";
    public static String groupFiveP2 = "p2";

    public static String groupSixP1 = "p1";
    public static String groupSixP2 = "p2";
    public static String groupSixP3 = "p3";
    public static String groupSevenP1 = "p1";
    public static String groupSevenP4 = "p4";
    public static String groupSevenP5 = "p5";
    public static String groupSevenP6 = "p6";

    public static String groupEightP1 = "p1";
    public static String groupEightP2 = "p2";
    public static String groupEightP3 = "p3";
    public static String groupEightP4 = "p4";
    public static String groupEightP5 = "p5";
    public static String groupEightP6 = "p6";
    public static String groupEightP7 = "p7";

    public static String groupNineP1 = "p1";
    public static String groupNineP2 = "p2";
    public static String groupNineP3 = "p3";
    public static String groupNineP8 = "p8";
    public static String groupTenP1 = "p1";
    public static String groupTenP2 = "p2";
    public static String groupTenP3 = "p3";
    public static String groupTenP4 = "p4";
    public static String groupTenP5 = "p5";
    public static String groupTenP6 = "p6";
    public static String groupElevenP1 = "p1";
    public static String groupElevenP2 = "p2";
    public static String groupElevenP9 = "p9";
    public static String groupTwelveP1 = "p1";
    public static String groupTwelveP2 = "p2";
    public static String groupTwelveP3 = "p3";
    /**
     * groupTwelveP10 jumps from p3 to p10, with p4 to p9 absent.
     */
    public static String groupTwelveP10 = "p10";

    public static String groupThirteenP1 = "p1";
    public static String groupThirteenP2 = "p2";

    public static String groupFourteenP1 = "p1";

    public static String groupFifteenP2 = "p2";

    public static String groupSixteenP1 = "p1";
    public static String groupSixteenP2 = "p2";
    public static String groupSeventeenP1 = "p1";
    public static String groupTwentyFiveP1 = "p1";
    /**
     * Group twenty-five is declared here, out of numeric order, and holds p1, p12 and p13.
     */
    public static String groupTwentyFiveP12 = "p12";
    public static String groupTwentyFiveP13 = "p13";


    public static String groupEighteenP1 = "p1";
    public static String groupEighteenP2 = "p2";
    public static String groupEighteenP3 = "p3";
    public static String groupNineteenP1 = "p1";
    public static String groupNineteenP2 = "p2";
    public static String groupNineteenP3 = "p3";

    /**
     * Group nineteen continues here, p1 to p8 in all.
     */
    public static String groupNineteenP4 = "p4";
    public static String groupNineteenP5 = "p5";
    public static String groupNineteenP6 = "p6";
    public static String groupNineteenP7 = "p7";
    public static String groupNineteenP8 = "p8";


    public static String groupTwentyP2 = "p2";
    public static String groupTwentyOneP1 = "p1";
    public static String groupTwentyOneP2 = "p2";
    public static String groupTwentyOneP3 = "p3";

    public static String groupTwentyTwoP1 = "p1";
    public static String groupTwentyTwoP2 = "p2";
    public static String groupTwentyTwoP3 = "p3";
    /**
     * Group twenty-three has only p3 and p4.
     */
    public static String groupTwentyThreeP3 = "p3";
    public static String groupTwentyThreeP4 = "p4";


    public static String groupTwentyFourP1 = "p1";
    public static String groupTwentyFourP2 = "p2";
    public static String groupTwentyFourP3 = "p3";

    public static String groupTwentySixP1 = "p1";
    public static String groupTwentySixP2 = "p2";
    public static String groupTwentySixP3 = "p3";

    /**
     * The twenty-seventh group is the largest, running from p1 to p37 with no p26.
     */
    public static String groupTwentySevenP1 = "p1";
    public static String groupTwentySevenP2 = "p2";
    public static String groupTwentySevenP3 = "p3";
    public static String groupTwentySevenP4 = "p4";
    public static String groupTwentySevenP5 = "p5";
    public static String groupTwentySevenP6 = "p6";
    public static String groupTwentySevenP7 = "p7";
    public static String groupTwentySevenP8 = "p8";
    public static String groupTwentySevenP9 = "p9";
    public static String groupTwentySevenP10 = "p10";
    public static String groupTwentySevenP11 = "p11";
    public static String groupTwentySevenP12 = "p12";
    public static String groupTwentySevenP13 = "p13";
    public static String groupTwentySevenP14 = "p14";
    public static String groupTwentySevenP15 = "p15";
    public static String groupTwentySevenP16 = "p16";
    public static String groupTwentySevenP17 = "p17";
    public static String groupTwentySevenP18 = "p18";
    public static String groupTwentySevenP19 = "p19";
    public static String groupTwentySevenP20 = "p20";
    public static String groupTwentySevenP21 = "p21";
    public static String groupTwentySevenP22 = "p22";

    public static String groupTwentySevenP23 = "p23";
    public static String groupTwentySevenP24 = "p24";
    public static String groupTwentySevenP25 = "p25";

    public static String groupTwentySevenP27 = "p27";

    public static String groupTwentySevenP28 = "p28";

    public static String groupTwentySevenP29 = "p29";

    public static String groupTwentySevenP30 = "p30";
    public static String groupTwentySevenP31 = "p31";

    public static String groupTwentySevenP32 = "p32";

    public static String groupTwentySevenP33 = "p33";


    public static String groupTwentySevenP34 = "p34";


    public static String groupTwentySevenP35 = "p35";


    public static String groupTwentySevenP36 = "p36";


    public static String groupTwentySevenP37 = "p37";



    /**
     * Integer codes from 0 to 20, with 5, 15, 16, 17 and 19 absent; like the string keys, each
     * field's value equals the number in its name.
     */
    public static int groupTwentyEightValue0 = 0;
    public static int groupTwentyEightValue1 = 1;
    public static int groupTwentyEightValue2 = 2;
    public static int groupTwentyEightValue3 = 3;
    public static int groupTwentyEightValue4 = 4;
    public static int groupTwentyEightValue6 = 6;
    public static int groupTwentyEightValue7 = 7;
    public static int groupTwentyEightValue8 = 8;
    public static int groupTwentyEightValue9 = 9;

    public static int groupTwentyEightValue10 = 10;
    public static int groupTwentyEightValue11 = 11;
    public static int groupTwentyEightValue12 = 12;
    public static int groupTwentyEightValue13 = 13;
    public static int groupTwentyEightValue14 = 14;
    public static int groupTwentyEightValue18 = 18;

    public static int groupTwentyEightValue20 = 20;
    public static String groupTwentyNineP1 = "p1";
    public static String groupTwentyNineP2 = "p2";
    public static String groupTwentyNineP3 = "p3";
    public static String groupTwentyNineP4 = "p4";


    public static String groupThirtyP1 = "p1";
    public static String groupThirtyP2 = "p2";
    public static String groupThirtyOneP1 = "p1";
    public static String groupThirtyOneP2 = "p2";
    /**
     * Unlike the numbered keys, these two are descriptive upper-case strings, so they cannot
     * collide with any pN key in the same map.
     */
    public static String sizeErrorFilterKey = "SIZE_ERROR_FILTER";
    public static String rewardVideoSettingKey = "REWARD_VIDEO_SETTING";

    /**
     * 0 to 10, without 7 and 8.
     */
    public static int groupThirtyTwoValue0 = 0;
    public static int groupThirtyTwoValue1 = 1;
    public static int groupThirtyTwoValue2 = 2;
    public static int groupThirtyTwoValue3 = 3;
    public static int groupThirtyTwoValue4 = 4;
    public static int groupThirtyTwoValue5 = 5;
    public static int groupThirtyTwoValue6 = 6;

    public static int groupThirtyTwoValue9 = 9;
    public static int groupThirtyTwoValue10 = 10;
    /**
     * 1 to 6 here, and 1 to 4 in group thirty-four; both start at 1 rather than 0.
     */
    public static int groupThirtyThreeValue1 = 1;
    public static int groupThirtyThreeValue2 = 2;
    public static int groupThirtyThreeValue3 = 3;
    public static int groupThirtyThreeValue4 = 4;
    public static int groupThirtyThreeValue5 = 5;
    public static int groupThirtyThreeValue6 = 6;

    public static int groupThirtyFourValue1 = 1;
    public static int groupThirtyFourValue2 = 2;
    public static int groupThirtyFourValue3 = 3;
    public static int groupThirtyFourValue4 = 4;

    /**
     * 0, 1, 2 and 5 only.
     */
    public static int groupThirtyFiveValue0 = 0;
    public static int groupThirtyFiveValue1 = 1;
    public static int groupThirtyFiveValue2 = 2;
    public static int groupThirtyFiveValue5 = 5;

    /**
     * The only field of group thirty-six, value 0.
     */
    public static int groupThirtySixValue0 = 0;

    // JSON 键 (每个对象内按 p1, p2 ... 编号)
    // 策略 AdResponse
    public static String keyResponseCode = "p1";
    /**
     * Within one object each key must be unique, since JSON keeps one value per name; these run p1
     * to p12 without a gap.
     */
    public static String keyProbabilities = "p2";
    public static String keyConfigs = "p3";
    public static String keySettings = "p4";
    public static String keyClick = "p5";
    public static String keyExtra = "p6";
    public static String keyAdsConfig = "p7";
    public static String keyTags = "p8";
    public static String keyVideo = "p9";
    public static String keySchedule = "p10";
    public static String keyMaxRetry = "p11";
    public static String keyMaxDuration = "p12";
    // ProbabilityConfig
    public static String keyProbabilityWeights = "p1";
    /**
     * So keyProbabilityWeights equals keyResponseCode; which meaning applies depends only on the
     * object being read.
     */
    public static String keyProbabilityRatio = "p2";
    // ConfigItem
    public static String keyConfigName = "p1";
    public static String keyConfigCount = "p2";
    public static String keyConfigLimit = "p3";
    // ClickInfo
    public static String keyClickUrl = "p1";
    public static String keyClickTitle = "p2";
    public static String keyClickDesc = "p3";
    // ShareInfo
    public static String keyShareTitle = "p1";
    public static String keyShareContent = "p2";
    // VideoInfo
    public static String keyVideoUrl = "p1";
    public static String keyVideoWidth = "p2";
    public static String keyVideoHeight = "p3";
    // AdExtra
    public static String keyExtraText = "p1";
    public static String keyExtraPayload = "p2";
    // AdConfig
    public static String keyAds = "p1";
    public static String keySplash = "p2";
    public static String keyGroups = "p3";
    /**
     * AdConfig uses p1 to p4, so keyEnabled is "p4", the same literal as keySettings in the
     * response object.
     */
    public static String keyEnabled = "p4";
    // AdGroup
    public static String keyGroupList = "p1";
    public static String keyGroupOffset = "p2";
    public static String keyGroupLimit = "p3";
    // AdList
    public static String keyAdItems = "p1";
    /**
     * AdList keys p1 to p3, the same literals as AdGroup's list, offset and limit keys.
     */
    public static String keyAdTotal = "p2";
    public static String keyAdPageSize = "p3";
    // AdItem
    public static String keyAdId = "p1";
    /**
     * AdItem is the longest nested object, p1 to p8.
     */
    public static String keyAdName = "p2";
    public static String keyAdImage = "p3";
    public static String keyAdType = "p4";
    public static String keyAdLevel = "p5";
    public static String keyAdLink = "p6";
    public static String keyAdDesc = "p7";
    public static String keyAdTags = "p8";
    // 策略请求参数 p
    public static String networkKey = "p1";
    // 落地页信息参数 p
    public static String configKeyConfigInt = "p1";
    /**
     * The landing-page parameters run p1 to p10; configKeyDensity at "p10" is the only two-digit
     * key here.
     */
    public static String configKeyNetwork = "p2";
    public static String configKeyNetworkIp = "p3";
    public static String configKeyDevice = "p4";
    public static String configKeyRequestId = "p5";
    public static String configKeyTitle = "p6";
    public static String configKeyBri = "p7";
    public static String configKeyKeywords = "p8";
    public static String configKeyUrl = "p9";
    public static String configKeyDensity = "p10";

    // 上报代码
    public static int configIntPageInfo = 1;
    /**
     * Report codes run 1 to 7 and share numbers with the download states below, so a bare 2 may
     * mean configIntDownload or downloadPaused; the field it is compared with decides.
     */
    public static int configIntDownload = 2;
    public static int configIntCh = 3;
    public static int templateClickSource = 4;
    public static int CLICK_FROM_REWARD_VIDEO = 5;
    public static int ACTION_VIDEO_MUTE = 6;
    public static int imageSizeReportKey = 7;
    // 视频事件
    public static int eventLoaded = 11;
    /**
     * Video events occupy 11 to 17 and download events 21 to 27, so the two event ranges overlap
     * neither each other nor the report codes.
     */
    public static int eventCached = 12;
    public static int EVENT_SHOW = 13;
    public static int eventVideoComplete = 14;
    public static int eventRewardVerify = 15;
    public static int eventClose = 16;
    public static int eventError = 17;
    // 下载事件
    public static int eventCancelClick = 21;
    public static int eventAppInstalled = 22;
    public static int eventDownloadFinish = 23;
    public static int eventDownloadFail = 24;
    public static int eventDownloadCancel = 25;
    public static int eventInstallStart = 26;
    public static int eventDownload = 27;
    // 下载状态
    public static int downloadIdle = 0;
    /**
     * Download states step from 0 for idle to 5 for installed; downloadFailed is 3, between paused
     * and finished.
     */
    public static int downloadActive = 1;
    public static int downloadPaused = 2;
    public static int downloadFailed = 3;
    public static int downloadFinished = 4;
    /**
     * downloadInstalled is 5, also the value of CLICK_FROM_REWARD_VIDEO.
     */
    public static int downloadInstalled = 5;
}
