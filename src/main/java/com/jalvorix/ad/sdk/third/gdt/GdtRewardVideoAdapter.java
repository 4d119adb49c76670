/*
 * Loads a GDT reward video for one channel of a JalvoRixRewardVideo and forwards the SDK lifecycle
 * callbacks to the video's notify methods and to event reporting. showRewardVideo validates the
 * context, the configuration type and the Activity state, then resolves the app and position ids
 * from the cached or freshly requested code mapping and calls loadAd. loadAd builds a
 * RewardVideoAD whose onADLoad hands the caller a GDTRewardVideoHandler. The ad is shown only when
 * that handler's play-start listener fires. The adLoaded flag and the rewardVideoAD field are
 * shared by loadAd, onADLoad and that listener, and every load replaces them.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.third.wina.RewardVideoHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.SdkConfig;

/**
 * 广点通广告平台 激励视频
 */
public class GdtRewardVideoAdapter extends RewardVideoHandler {

    private static final String TAG = "c";
    /**
     * Reset to false before each loadAD and set to true in onADLoad. The play-start listener
     * refuses to show the ad while it is false.
     */
    private boolean adLoaded = false;

    /**
     * Ad of the most recent load. The play-start listener reads this field at call time rather
     * than the instance it was created with, so a later load changes which ad that listener shows.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Each precondition failure notifies with code 0 and a message. The exceptions are the
     * destroyed and finishing Activity checks, which only log and return.
     */
    @Override
    protected void showRewardVideo(final JalvoRixRewardVideo video, final int channel) {
        Context context = video.getContext();
        if (context == null) {
            video.notifyFailed(channel, 0, "context is null");
            return;
        }

        if (!(video.getContext() instanceof Activity)) {
            video.notifyFailed(channel, 0, "只支持 Activity 宿主");
            return;
        }

        if (video.getAdConfiguration() == null) {
            video.notifyFailed(channel, 0, "AdConfiguration is null");
            return;
        }

        // Must be a RewardVideoAdConfiguration, because loadAd casts it to read the mute setting
        // and passes it to the reportEvent calls.
        if (!(video.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
            video.notifyFailed(channel, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
            return;
        }

        final Activity activity = (Activity) context;
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older versions only
        // the finishing check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                activity.isDestroyed()) {
            ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
            return;
        }

        if (activity.isFinishing()) {
            ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
            return;
        }

        // A usable cached mapping needs a non-empty app id and position id. Otherwise the config
        // is fetched, saved under the code id followed by the channel, and then loaded.
        AdConfigBean adConfig = AdApi.getCachedConfig(video.getContext(), channel, video.getAdConfiguration().getCodeId());
        if (adConfig == null || adConfig.getMapping() == null
                || TextUtils.isEmpty(adConfig.getMapping().getAppId())
                || TextUtils.isEmpty(adConfig.getMapping().getPosId())) {
            AdApi.requestConfig(video.getContext(), channel, video.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>() {
                @Override
                public void onSuccess(AdConfigBean bean) {

                }

                @Override
                public void onResult(String json, AdConfigBean bean) {
                    super.onResult(json, bean);
                    AdCodeMapping mapping = bean.getMapping();
                    if (mapping != null && !TextUtils.isEmpty(mapping.getAppId())
                            && !TextUtils.isEmpty(mapping.getPosId())) {
                        AdApi.saveConfig(video.getContext(), video.getAdConfiguration().getCodeId() + channel, json);
                        loadAd(video, channel, mapping.getAppId(),
                                mapping.getPosId(),
                                video.getAdConfiguration().getCodeId(), mapping);
                    } else {
                        // A fetched mapping without both ids fails with code 0 and is not saved.
                        video.notifyFailed(channel, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    video.notifyFailed(channel, code, msg);
                }
            });
        } else {
            loadAd(video, channel, adConfig.getMapping().getAppId(),
                    adConfig.getMapping().getPosId(),
                    video.getAdConfiguration().getCodeId(), adConfig.getMapping());
        }
    }

    /**
     * Creates a new RewardVideoAD on each call. Anything thrown, Exception or Error, becomes
     * notifyFailed with code 0 plus a log line with the message and class name.
     */
    private void loadAd(final JalvoRixRewardVideo video, final int channel,
                        String appId,
                        final String posId,
                        final String codeId,
                        final AdCodeMapping config) {
        try {

            final Context context = video.getContext();
            // Start time of this load, used in both the success and the error channel result.
            final long startTime = System.currentTimeMillis();

            final RewardVideoAdConfiguration videoConfig =
                    (RewardVideoAdConfiguration) video.getAdConfiguration();

            // The last constructor argument is the inverse of the mute setting, so a muted
            // configuration passes false.
            rewardVideoAD = new RewardVideoAD(context, appId,
                    posId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // Marks the current ad as playable before the handler is handed out.
                    adLoaded = true;
                    video.addChannelResult(String.valueOf(channel),
                            AdApi.buildChannelResult(channel, "1", 1, posId, startTime, 0));

                    // The handler returned through notifyLoaded carries the show logic. Its
                    // play-start listener checks the load flag, whether the ad was already shown,
                    // and expiry before it calls showAD.
                    GDTRewardVideoHandler handler = new GDTRewardVideoHandler();
                    handler.setVideoListener(new GDTRewardVideoHandler.GDTVideoListener() {
                        @Override
                        public void onPlayStart() {
                            if (adLoaded && rewardVideoAD != null) {
                                if (!rewardVideoAD.hasShown()) {
                                    //此处可以根据激励视频广告的过期时间加一个判断，在过期前进行广告展示，这里给了一秒钟的余量
                                    long delta = 1000;
                                    // With an expire timestamp of 500000, a call at 498500 shows
                                    // the ad because 498500 < 499000. A call at 499200 reports the
                                    // expired error instead.
                                    if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                                        AdApi.reportEvent(video.getContext(), SdkConfig.EVENT_SHOW, codeId, posId, channel, videoConfig);
                                        rewardVideoAD.showAD();
                                    } else {
                                        notifyLoadError("激励视频广告已过期，请再次请求广告后进行广告展示！", video, channel, codeId, posId, videoConfig);
                                    }
                                } else {
                                    notifyLoadError("此条广告已经展示过，请再次请求广告后进行广告展示！", video, channel, codeId, posId, videoConfig);
                                }
                            } else {
                                // This branch uses the two-argument notifyFailed without a channel
                                // and reports no error event.
                                video.notifyFailed(0, "成功加载广告后再进行广告展示！");
                            }
                        }
                    });
                    // Reporting follows delivery of the handler: first the channel result map,
                    // then the loaded event.
                    video.notifyLoaded(handler);
                    AdApi.reportChannelResults(video.getContext(), codeId, -2, video.getChannelResultMap());
                    AdApi.reportEvent(video.getContext(), SdkConfig.eventLoaded, codeId, posId, channel, videoConfig);
                }

                @Override
                public void onVideoCached() {
                    video.notifyVideoCached();
                    AdApi.reportEvent(video.getContext(), SdkConfig.eventCached, codeId, posId, channel, videoConfig);
                }

                @Override
                public void onADExpose() {
                    video.notifyExposed();
                    // Exposure and click are sent through AdEventLog rather than reportEvent.
                    new AdEventLog(video.getContext(), codeId, posId, channel).send();
                }

                @Override
                public void onReward() {
                    video.notifyRewardVerified(true);
                    AdApi.reportEvent(video.getContext(), SdkConfig.eventRewardVerify, codeId, posId, channel, videoConfig, true, 0, "");
                }

                // No action here; exposure is handled in onADExpose.
                @Override
                public void onADShow() {
                }

                @Override
                public void onADClick() {
                    video.notifyBarClicked();
                    new AdEventLog(video.getContext(), codeId, posId, channel).sendClick();
                }

                @Override
                public void onVideoComplete() {
                    video.notifyVideoComplete();
                    AdApi.reportEvent(video.getContext(), SdkConfig.eventVideoComplete, codeId, posId, channel, videoConfig);
                }

                @Override
                public void onADClose() {
                    video.notifyVideoClosed();
                    AdApi.reportEvent(video.getContext(), SdkConfig.eventClose, codeId, posId, channel, videoConfig);
                }

                @Override
                public void onError(AdError adError) {
                    int errorCode = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + adError.getErrorMsg());
                    // The result code joins channel and error code when the code is positive, so
                    // channel 4 with error 6000 gives "4_6000". Otherwise it is "-1".
                    video.addChannelResult(String.valueOf(channel),
                            AdApi.buildChannelResult(channel, errorCode > 0 ? channel + "_" + errorCode : "-1",
                                    0, posId, startTime, 0));
                    video.notifyFailed(channel, errorCode, adError.getErrorMsg());
                    AdApi.reportEvent(video.getContext(), SdkConfig.eventError, codeId, posId, channel, videoConfig);
                }
            }, !videoConfig.isVideoMuted());

            // Cleared after construction and before loadAD. A handler from an earlier load
            // therefore cannot show the new ad until the new onADLoad runs.
            adLoaded = false;
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            video.notifyFailed(channel, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        } catch (Error error) {
            error.printStackTrace();
            video.notifyFailed(channel, 0, error.getMessage() + ":" + error.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + error.getMessage() + "--e.getClass().getSimpleName():" + error.getClass().getSimpleName());
        }
    }

    /**
     * Shared by the expired and already-shown branches. It fails the channel with code 0 and
     * reports an error event.
     */
    private void notifyLoadError(String errorMsg, JalvoRixRewardVideo video, int channel, String codeId, String posId, RewardVideoAdConfiguration videoConfig) {
        video.notifyFailed(channel, 0, errorMsg);
        AdApi.reportEvent(video.getContext(), SdkConfig.eventError, codeId, posId, channel, videoConfig);
    }

}
