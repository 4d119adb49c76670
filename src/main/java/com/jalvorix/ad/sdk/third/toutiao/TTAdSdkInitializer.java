/*
 * Starts the third-party ad SDK at most once per process and returns its ad manager. The first
 * caller's appId and AdConfiguration decide the SDK setup. Later calls skip initialization and
 * only fetch the manager.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * 穿山甲ADSDK 初始化
 */

public class TTAdSdkInitializer {

    /**
     * Becomes true after the first init and is never reset. Later calls with a different appId or
     * configuration therefore reuse the setup from the first call.
     */
    public static boolean initialized;

    /**
     * 获取ADManager
     *
     * @param context
     * @param appId   广告平台的appID
     * @return
     */
    public static TTAdManager getAdManager(Context context, String appId, AdConfiguration adConfiguration) {
        if (!initialized) {
            // The application context is used for both the init and the config, so the SDK is
            // given the same context whether the caller passed an Activity or not.
            TTAdSdk.init(context.getApplicationContext(), buildConfig(context.getApplicationContext(), appId, adConfiguration));
            initialized = true;
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds a new config on every call, but only the config from the first getAdManager call is
     * used. The app name is read from the context, debug mode follows ZCLogger.DEBUG, and the
     * extra data, keywords and paid flag are copied from AdConfiguration.
     */
    private static TTAdConfig buildConfig(Context context, String appId, AdConfiguration adConfiguration) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(adConfiguration.isUseTextureView())  //是否使用TextureView控件播放视频
                .appName(NetworkUtils.getAppName(context))
                .titleBarTheme(0)
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false)  //是否在锁屏场景支持展示广告落地页
                .debug(ZCLogger.DEBUG)
                .directDownloadNetworkType(4)  //允许直接下载的网络状态集合
                .supportMultiProcess(false)  //是否支持多进程
                .data(adConfiguration.getExtraData())
                .keywords(adConfiguration.getKeywords()) //设置关键词
                .paid(adConfiguration.isPaid()) //设置是否为付费用户
                .build();
    }
}
