/*
 * Drives one ad SDK entirely through static state. initSdk reads the app ID and numeric slot codes
 * from manifest meta-data, and it must run before the init methods, because they copy those codes
 * into their ad configurations. initAdContainer must also run before initDataFlowAd and
 * initBannerAd, since it sets their template width and their display container. The splash loads
 * and shows once per call, and the reward video is preloaded and played on demand. Feed and banner
 * each cycle through INIT, LOADING, LOADED and SHOW under the class lock, and splash and reward
 * results reach callers through AdListener.onAdEnd.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplateListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoListener;
import com.jalvorix.ad.sdk.JalvoRixSDK;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.JalvoRixSplashListener;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.configuration.VideoAdOption;

import java.util.List;
import java.util.Random;

public class ADUtils {

    private static final String TAG = "TANK_AD";
    /**
     * Slot codes are kept as decimal strings built in initSdk, and they stay empty until initSdk
     * succeeds.
     */
    private static String mCodeSplash = "";
    private static String mCodeRewardA = "";

    /**
     * Reads this package's application meta-data bundle, so the keys below must be declared there.
     * It must run before any init method that builds an ad configuration, because those read the
     * code fields when they are called.
     */
    public static void initSdk(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing ad_app_id gives an empty app ID rather than null.
            String sdkId = info.metaData.getString("ad_app_id", "");

            // Codes are read as ints and turned into strings by concatenation: a value of 1234
            // gives "1234", while a missing key, or one holding a non-int value, falls back to 0
            // and gives "0".
            mCodeSplash = "" + info.metaData.getInt("ad_code_splash", 0);
            mCodeFeed = "" + info.metaData.getInt("ad_code_feed", 0);
            mCodeBanner = "" + info.metaData.getInt("ad_code_banner", 0);
            mCodeRewardA = "" + info.metaData.getInt("ad_code_reward_video_a", 0);

            JalvoRixSDK.INSTANCE.setAppId(context, sdkId);
            ZCLogger.DEBUG = true;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the codes keep their earlier values and the SDK app ID
            // is never set.
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    public static void showSplash(Context context, ViewGroup container, final AdListener callback) {
        //添加广告容器
        ViewGroup.LayoutParams lpFlContainer = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each call adds a new MATCH_PARENT layer to the container for the splash to draw
        // into; the layer is removed when the splash ends.
        FrameLayout mFlContainer = new FrameLayout(context);
        mFlContainer.setLayoutParams(lpFlContainer);
        container.addView(mFlContainer);
        //获取配置
        AdConfiguration splashConfig = new AdConfiguration.Builder()
                .setCodeId(mCodeSplash)
                .build();

        JalvoRixSplash mSplash = new JalvoRixSplash(mFlContainer,splashConfig, 5000L);
        mSplash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onAdClick() {
                Log.d(TAG, "splash click");
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "splash shown");
            }

            // Both terminal callbacks remove the layer added above so it does not stay over the
            // container; they report 0 for a normal dismiss and 1 for a failure.
            @Override
            public void onDismissed() {
                Log.d(TAG, "splash dismiss");
                container.removeView(mFlContainer);
                callback.onAdEnd(0);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.d(TAG, "splash code: " + errorCode + ", message: " + errorMsg);
                container.removeView(mFlContainer);
                callback.onAdEnd(1);
            }

            @Override
            public void onADTick(int secondsUntilFinished) {
                Log.i(TAG, "onADTick----second--->" + secondsUntilFinished);
            }

            @Override
            public void onAdExposure() {
            }
        });
        // The listener is attached before loading, so callbacks raised by this load reach it.
        mSplash.loadAd();
    }

    //--------------------------------------------------
    // 加载激励广告，缓存到本地
    private static JalvoRixRewardVideo mRewardVideo;
    /**
     * Holds the ad from the last successful load; it is null while none is ready or after one has
     * just closed.
     */
    private static JalvoRixRewardVideoAd mRewardVideoAd;
    /**
     * Callback of the most recent accepted showRewardVideoAd call; each accepted call replaces it,
     * and it is never cleared.
     */
    private static AdListener mRewardVideoListener;
    /**
     * True from an accepted showRewardVideoAd call until the video closes or loading fails. While
     * true, new show requests are ignored, and a finished load starts playing at once instead of
     * only being cached.
     */
    private static boolean mRewardVideoProcessing;

    /**
     * Creates the reward video loader and starts the first preload; it must run before
     * showRewardVideoAd, which uses mRewardVideo when no ad is cached.
     */
    public static void initRewardVideoAd(Context context) {
        RewardVideoAdConfiguration rewardVideoConfig = new RewardVideoAdConfiguration.Builder()
                .setCodeId(mCodeRewardA)
                .setImageAcceptedSize(1080, 1920)
                .setUseTextureView(false)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build();
        mRewardVideo = new JalvoRixRewardVideo(context, rewardVideoConfig);
        mRewardVideo.addListener(new JalvoRixRewardVideoListener() {
            @Override
            public void onADLoad(JalvoRixRewardVideoAd rewardVideoAd) {
                // A non-null ad is cached, and if a show request is already waiting it plays at
                // once.
                if (rewardVideoAd != null) {
                    rewardVideoAd.setAppDownloadListener(new JalvoRixAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Log.i(TAG, "RewardVideo: 准备下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i(TAG, "RewardVideo: 下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i(TAG, "RewardVideo: 下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i(TAG, "RewardVideo: 下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.i(TAG, "RewardVideo: 下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.i(TAG, "RewardVideo: 安装完成");
                        }
                    });
                    mRewardVideoAd = rewardVideoAd;
                    if(mRewardVideoProcessing)
                        mRewardVideoAd.startPlayer();
                } else {
                    mRewardVideoAd = null;
                    // A null result while a show is waiting ends that request with failure code 1
                    // and frees the flag for the next request.
                    if(mRewardVideoProcessing && mRewardVideoListener!=null)
                        mRewardVideoListener.onAdEnd(1);
                    mRewardVideoProcessing = false;
                }
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "RewardVideo: cached ad success !");
            }

            @Override
            public void onADExpose() {
                Log.i(TAG, "RewardVideo: onADExpose");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "RewardVideo: onAdVideoBarClick");
            }

            @Override
            public void onVideoClose() {
                Log.i(TAG, "RewardVideo: onVideoClose");
                // Closing clears the flag and drops the used ad before reporting 0, then starts
                // the next load. For example: show, close, onADLoad caches a new ad, and the next
                // show plays it at once.
                mRewardVideoProcessing = false;
                mRewardVideoAd = null;
                if(mRewardVideoListener!=null)
                    mRewardVideoListener.onAdEnd(0);
                mRewardVideo.loadAd();
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "RewardVideo: onVideoComplete");
            }

            @Override
            public void onRewardVerify(boolean isValid) {
                Log.i(TAG, "RewardVideo: verify:" + isValid);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures reach the caller only when a show is waiting; a failed background
                // preload is only logged and leaves mRewardVideoAd unchanged.
                if(mRewardVideoProcessing && mRewardVideoListener!=null)
                    mRewardVideoListener.onAdEnd(1);
                mRewardVideoProcessing = false;
                Log.d(TAG, "RewardVideo: code:" + errCode + "message: " + errMsg);

            }
        });
        mRewardVideo.loadAd();
    }

    // 显示缓存的激励广告
    public static void showRewardVideoAd(AdListener callback) {
        // Calls made while a request is running return without replacing the callback, so the
        // first caller's listener receives onAdEnd.
        if(mRewardVideoProcessing)
            return;
        mRewardVideoProcessing = true;
        mRewardVideoListener = callback;
        // With an ad cached, playback starts now; otherwise a load starts, and either onADLoad
        // plays the ad when it arrives or a failure reports 1.
        if(mRewardVideoAd != null){
            mRewardVideoAd.startPlayer();
        }else{
            mRewardVideo.loadAd();
        }
    }

    //--------------------------------------------------
    private static ViewGroup mFeedContainer;
    /**
     * Ad width in pixels, shared by the feed and banner templates and their views.
     */
    private static int mFeedWidth;

    /**
     * Must run before initDataFlowAd and initBannerAd, which read mFeedWidth to build their
     * configuration, and before any show, which adds views to this container.
     */
    public static void initAdContainer(Context context, ViewGroup view) {
        mFeedContainer = view;
        // Screen width minus 40 px: a 1080 px display gives 1040, and centring the view leaves 20
        // px on each side.
        mFeedWidth = context.getResources().getDisplayMetrics().widthPixels - 40;
    }

    //广告状态
    private static final int INIT   = 0;
    /**
     * States: INIT means nothing is loaded or requested, LOADING means a request is outstanding,
     * LOADED means a view is cached but hidden, and SHOW means the view is attached to the
     * container.
     */
    private static final int LOADING= 1;
    private static final int LOADED = 2;
    private static final int SHOW   = 3;

    // 缓存信息流广告 ---------------------------
    private static JalvoRixFeedTemplate mFeedTemplate;
    private static IJalvoRixNativeAdView mFeedTemplateAdView;
    /**
     * Records whether the feed is wanted on screen. A load that finishes after showDataFlowAd is
     * displayed at once, and one that finishes after closeDataFlowAd stays cached.
     */
    private static Boolean mFeedCanShow = false;
    private static int mFeedStatus = INIT;
    /**
     * This initializer runs during class initialization, before initSdk can run, so it does not
     * overwrite the code that initSdk assigns.
     */
    private static String mCodeFeed = "";
    // 加载信息流广告
    public static void initDataFlowAd(Context context) {
        // Creates the feed loader, starts one preload and marks the state LOADING, so the first
        // result is accepted.
        AdConfiguration feedConfig = new AdConfiguration.Builder()
                .setCodeId(mCodeFeed)
                .setTemplateSize(mFeedWidth, 0)
                .setAdCount(1)
                .build();
        mFeedTemplate = new JalvoRixFeedTemplate(context, feedConfig);
        mFeedTemplate.setVideoOption(new VideoAdOption());
        mFeedTemplate.addListener(new JalvoRixFeedTemplateListener() {
            @Override
            public void onFeedLoad(List<IJalvoRixNativeAdView> list) {
                // Holds the same class lock as the show and close methods, so their state checks
                // and transitions do not interleave.
                synchronized (ADUtils.class) {
                    // A null or empty result returns to INIT, so the next showDataFlowAd requests
                    // again.
                    if (list == null || list.isEmpty()) {
                        mFeedStatus = INIT;
                    } else {
                        // Results are accepted only while LOADING; one that arrives in any other
                        // state is dropped, and the current view is kept.
                        if(mFeedStatus == LOADING){
                            mFeedStatus = LOADED;
                            // Picks a random index from 0 to size-1; a one-element list always
                            // gives index 0.
                            mFeedTemplateAdView = list.get(new Random().nextInt(list.size()));
                            if(mFeedCanShow){
                                mFeedStatus = SHOW;
                                showDataFlowImpl();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failure also returns to INIT, so the next show request starts a new load.
                mFeedStatus = INIT;
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed(View adView) {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onRenderFail(String error) {
            }
        });
        mFeedTemplate.loadAd();
        mFeedStatus = LOADING;
    }

    // 显示缓存的信息流广告
    public static void showDataFlowAd() {
        synchronized (ADUtils.class) {
            // INIT starts a load, and the listener shows the ad when it arrives; LOADED shows the
            // cached view now; LOADING and SHOW only record that the ad is wanted.
            mFeedCanShow = true;
            if(mFeedStatus == INIT){
                mFeedStatus = LOADING;
                mFeedTemplate.loadAd();
            } else if(mFeedStatus == LOADED){
                 mFeedStatus = SHOW;
                showDataFlowImpl();
            }
        }
    }

    // 关闭信息流广告
    public static void closeDataFlowAd() {
        synchronized (ADUtils.class) {
            mFeedCanShow = false;
            // Only a visible ad is torn down. Its view is destroyed and a replacement preload
            // starts, so the next show can go straight from LOADED to SHOW.
            if (mFeedStatus == SHOW) {
                dismissDataFlowImpl();
                mFeedStatus = LOADING;
                mFeedTemplate.loadAd();
            }
        }
    }

    private static void showDataFlowImpl() {
        // The parent check keeps the same view from being added twice, which Android's addView
        // rejects for a child that already has a parent.
        if(mFeedTemplateAdView != null && mFeedTemplateAdView.getOriginalView().getParent()==null) {
            Log.w("AD", "show dataflow");

            mFeedContainer.addView(mFeedTemplateAdView.getOriginalView());
            // The cast holds when mFeedContainer is a RelativeLayout, whose addView gives the
            // child RelativeLayout params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mFeedTemplateAdView.getOriginalView().getLayoutParams();
            lp.width = mFeedWidth;
            lp.setMargins(0,0,0, 10);
            // Pinned to the bottom, 10 px above the edge, and centred
            // horizontally.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mFeedTemplateAdView.getOriginalView().setLayoutParams(lp);

            mFeedTemplateAdView.render();
        }
    }

    private static void dismissDataFlowImpl() {
        Log.w("AD", "close dataflow");
        // Removes the view from whichever parent holds it, destroys it, and nulls the field so a
        // destroyed view is never shown again.
        if(mFeedTemplateAdView != null) {
            if(mFeedTemplateAdView.getOriginalView().getParent()!=null)
                ((ViewGroup) mFeedTemplateAdView.getOriginalView().getParent()).removeView(mFeedTemplateAdView.getOriginalView());
            mFeedTemplateAdView.destroy();
            mFeedTemplateAdView = null;
        }
    }

    // 缓存Banner广告 ---------------------------
    private static JalvoRixFeedTemplate mBanner;
    /**
     * Banner state mirrors the feed: its own loader, cached view, show flag and state, driven by
     * the same transitions under the same class lock.
     */
    private static IJalvoRixNativeAdView mBannerAdView;
    private static Boolean mBannerCanShow = false;
    private static int mBannerStatus = INIT;
    /**
     * Like mCodeFeed, this initializer runs at class initialization, before initSdk assigns the
     * code.
     */
    private static String mCodeBanner = "";

    // 加载Banner广告
    public static void initBannerAd(Context context) {
        // Same steps as initDataFlowAd but with the banner code; it also reads mFeedWidth, so
        // initAdContainer must come first.
        AdConfiguration bannerConfig = new AdConfiguration.Builder()
                .setCodeId(mCodeBanner)
                .setTemplateSize(mFeedWidth, 0)
                .setAdCount(1)
                .build();
        mBanner = new JalvoRixFeedTemplate(context, bannerConfig);
        mBanner.setVideoOption(new VideoAdOption());
        mBanner.addListener(new JalvoRixFeedTemplateListener() {
            @Override
            public void onFeedLoad(List<IJalvoRixNativeAdView> list) {
                synchronized (ADUtils.class) {
                    if (list == null || list.isEmpty()) {
                        mBannerStatus = INIT;
                    } else {
                        if(mBannerStatus == LOADING){
                            mBannerStatus = LOADED;
                            mBannerAdView = list.get(new Random().nextInt(list.size()));
                            if(mBannerCanShow){
                                mBannerStatus = SHOW;
                                showBannerImpl();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                mBannerStatus = INIT;
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed(View adView) {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onRenderFail(String error) {
            }
        });
        mBanner.loadAd();
        mBannerStatus = LOADING;
    }

    // 显示缓存的Banner广告
    public static void showBannerAd() {
        synchronized (ADUtils.class) {
            mBannerCanShow = true;
            if(mBannerStatus == INIT){
                mBannerStatus = LOADING;
                mBanner.loadAd();
            } else if(mBannerStatus == LOADED){
                mBannerStatus = SHOW;
                showBannerImpl();
            }
        }
    }

    // 关闭Banner广告
    public static void closeBannerAd() {
        synchronized (ADUtils.class) {
            mBannerCanShow = false;
            // Closing a visible banner destroys its view and starts preloading the next one.
            if (mBannerStatus == SHOW) {
                dismissBannerImpl();
                mBannerStatus = LOADING;
                mBanner.loadAd();
            }
        }
    }

    private static void showBannerImpl() {
        if(mBannerAdView != null && mBannerAdView.getOriginalView().getParent()==null) {
            Log.w("AD_BAN", "show Banner");

            // The banner goes into the feed container with the feed's width, bottom margin and
            // bottom-centred rules, so if both are shown they take the same spot.
            mFeedContainer.addView(mBannerAdView.getOriginalView());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mBannerAdView.getOriginalView().getLayoutParams();
            lp.width = mFeedWidth;
            lp.setMargins(0,0,0, 10);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mBannerAdView.getOriginalView().setLayoutParams(lp);

            mBannerAdView.render();
        }
    }

    private static void dismissBannerImpl() {
        Log.w("AD_BAN", "close Banner");
        if(mBannerAdView != null) {
            if(mBannerAdView.getOriginalView().getParent()!=null)
                ((ViewGroup) mBannerAdView.getOriginalView().getParent()).removeView(mBannerAdView.getOriginalView());
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
    }

    // 回调接口 ---------------------------------
    public interface AdListener {
        /**
         * type is 0 when a splash is dismissed or a reward video closes, and 1 when loading fails
         * or yields no ad.
         */
        void onAdEnd(int type);
    }

    public static void onResume() {

    }
}
