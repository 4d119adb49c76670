/*
 * Fetches a reward video AdInfo for an Activity host and gives the host a
 * WiNaRewardVideoController whose callbacks show, pause, resume and close the video. Before
 * fetching, it checks the context, the configuration type and the activity state. On load it
 * checks the activity again, registers the nativeMedia with ZCMediaHost and reports the channel
 * result before calling notifyADLoad. showVideoPlayer embeds a JalvoRixInsideVideoPlayer, and
 * after playback ends it swaps the player for a RewardVideoView when a landing page url exists.
 * The videoPlayer field and the inLandingPage flag are shared between the controller callbacks and
 * the player callbacks.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.JalvoRixInsideVideoPlayer;
import com.jalvorix.ad.sdk.JalvoRixNativeMedia;
import com.jalvorix.ad.sdk.JalvoRixNativeMediaActivity;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.third.NativeMediaHandler;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * Reward video handler. It fetches an AdInfo and hands a controller to nativeMedia. On load it
 * either plays in the given container or starts JalvoRixNativeMediaActivity.
 */
public class WiNaRewardVideoChannel extends NativeMediaHandler {
    private static final String TAG = "y";

    /**
     * Kept on the handler between loads. Each showVideoPlayer call releases and replaces it, and it
     * is released on close or when the landing view takes its place.
     */
    private JalvoRixInsideVideoPlayer videoPlayer;

    /**
     * Set true on video completion when adInfo is non-null, and false on video start. While it is
     * true, pause and resume leave the player alone and close skips onVideoProgress.
     */
    private boolean inLandingPage = false;

    @Override
    protected void onNativeMediaEvent(final JalvoRixNativeMedia nativeMedia, final int channelId) {

        try {
            final Context context = nativeMedia.getContext();
            final long startTime = System.currentTimeMillis();
            // Each precondition failure is reported with code 0 and stops the load before any
            // fetch is made.
            if(context == null){
                nativeMedia.notifyFailed(channelId, 0, "context is null");
                return;
            }
            if(!(context instanceof Activity)){
                nativeMedia.notifyFailed(channelId, 0, "只支持 Activity 宿主");
                return;
            }
            if(nativeMedia.getAdConfiguration() == null){
                nativeMedia.notifyFailed(channelId, 0, "AdConfiguration is null");
                return;
            }
            if(!(nativeMedia.getAdConfiguration() instanceof RewardVideoAdConfiguration)){
                nativeMedia.notifyFailed(channelId, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
                return;
            }
            final Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so older devices skip that check. A destroyed
            // or finishing activity ends the call with only a log entry: no notifyFailed and no
            // channel result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()){
                    ZCLogger.e(TAG, "ErrorMsg:" + "activity is destroyed");
                    return;
                }
            }
            if (activity.isFinishing()){
                ZCLogger.e(TAG, "ErrorMsg:" + "activity is Finishing");
                return;
            }

            NativeAdFetcher nativeAdFetcher = new NativeAdFetcher(nativeMedia.getContext(),channelId
                            , nativeMedia.getAdConfiguration().getCodeId());
            nativeAdFetcher.setListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(final AdInfo adInfo) {
                    // Checked again because the activity can be destroyed or finishing by the time
                    // the fetch returns. Again this is only logged and nothing is reported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity.isDestroyed()){
                            ZCLogger.e(TAG, "ErrorMsg:" + "activity is destroyed");
                            return;
                        }
                    }
                    if (activity.isFinishing()){
                        ZCLogger.e(TAG, "ErrorMsg:" + "activity is Finishing");
                        return;
                    }

                    // Registered before the controller is handed out, so it is set before any
                    // controller or player callback reaches ZCMediaHost.
                    ZCMediaHost.getInstance().setNativeMedia(nativeMedia);
                    AdApi.recordShowTime(nativeMedia.getContext(), nativeMedia.getAdConfiguration().getCodeId(), System.currentTimeMillis());

                    final WiNaRewardVideoController controller = new WiNaRewardVideoController();
                    controller.setListener(new WiNaRewardVideoController.WiNaRewardVideoListener() {
                        @Override
                        public void onWiNaRewardVideoShow() {
                            ZCLogger.i(TAG, "onWiNaRewardVideoADLoad()接口回调！！！");
                            ViewGroup parentView = nativeMedia.getAdContainer();
                            // With a container the player is embedded in it. Without one, the
                            // AdInfo goes to JalvoRixNativeMediaActivity under
                            // "key_data_rewardVideo", so AdInfo must be a type an Intent extra
                            // accepts.
                            if (parentView != null) {
                                showVideoPlayer(nativeMedia,channelId, parentView, adInfo);
                            } else {
                                Intent intent = new Intent(nativeMedia.getContext(), JalvoRixNativeMediaActivity.class);
                                intent.putExtra("key_data_rewardVideo", adInfo);
                                nativeMedia.getContext().startActivity(intent);
                            }
                        }

                        @Override
                        public void onWiNaRewardVideoADClose() {
                            // Close releases the player, then reports according to the container's
                            // first child. A RewardVideoView triggers onDeepLinkOpen, and an
                            // embedded player triggers onVideoProgress unless the landing phase
                            // has begun. The container is then emptied. Any exception is printed
                            // and swallowed.
                            try {
                                if (videoPlayer != null) {
                                    videoPlayer.release();
                                }
                                ViewGroup parentView = nativeMedia.getAdContainer();
                                if (parentView != null && parentView.getChildCount() > 0) {
                                    if (parentView.getChildAt(0) instanceof RewardVideoView) {
                                        ZCMediaHost.getInstance().onDeepLinkOpen(context, adInfo);
                                    } else if (parentView.getChildAt(0) instanceof JalvoRixInsideVideoPlayer) {
                                        if(!inLandingPage){
                                            ZCMediaHost.getInstance().onVideoProgress(context, adInfo);
                                        }
                                    }
                                    parentView.removeAllViews();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onWiNaRewardVideoResume() {
                            // Once the landing phase starts the player is released or about to be,
                            // so pause and resume become no-ops.
                            if(inLandingPage){
                                return;
                            }
                            if(videoPlayer != null){
                                videoPlayer.resume();
                            }
                        }

                        @Override
                        public void onWiNaRewardVideoPause() {
                            if(inLandingPage){
                                return;
                            }
                            if(videoPlayer != null){
                                videoPlayer.pause();
                            }

                        }
                    });

                    int resultChannelId = channelId;
                    // Only channel 3 takes the channel id the AdInfo reports, and any other
                    // channel is kept as requested.
                    if(adInfo != null && channelId == 3){
                        resultChannelId = adInfo.getChannelId();
                    }
                    nativeMedia.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));
                    AdApi.reportChannelResults(nativeMedia.getContext(), nativeMedia.getAdConfiguration().getCodeId(),
                            -2,nativeMedia.getChannelResultMap());
                    // The controller is handed over last, after the success result is recorded and
                    // the channel results are reported.
                    nativeMedia.notifyADLoad(controller);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ZCLogger.e(TAG, "ErrorCode:"+errorCode+"--ErrorMsg:"+errorMsg);
                    // The code string is channelId and errorCode joined by "_", or "-1" when
                    // errorCode is 0 or below, keyed by the requested channel.
                    nativeMedia.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_"
                                    + errorCode : "-1", 0, "0", startTime, 0));
                    nativeMedia.notifyFailed(channelId, errorCode, errorMsg);
                }
            });
            nativeAdFetcher.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            // A setup exception is both logged and reported with code 0 and its message.
            ZCLogger.e(TAG, "ErrorMsg:" + e.getMessage());
            nativeMedia.notifyFailed(channelId, 0, e.getMessage());
        }
    }

    /**
     * Replaces any earlier player with a new one, connects its callbacks to ZCMediaHost and the
     * click handlers, starts playback with the configuration's mute setting and fills the
     * container with it. The cast relies on the RewardVideoAdConfiguration check made in
     * onNativeMediaEvent.
     */
    private void showVideoPlayer(final JalvoRixNativeMedia nativeMedia,final int channelId, final ViewGroup parentView, final AdInfo adInfo) {
        final Context context = nativeMedia.getContext();
        RewardVideoAdConfiguration configuration = (RewardVideoAdConfiguration) nativeMedia.getAdConfiguration();
        if (videoPlayer != null) {
            // The previous player is released first, so only the newest one stays active in the
            // field.
            videoPlayer.release();
        }
        videoPlayer = new JalvoRixInsideVideoPlayer(context);
        videoPlayer.setOnVideoLisenter(new JalvoRixInsideVideoPlayer.OnVideoLisenter() {
            @Override
            public void onVideoError(final String error) {
                ZCLogger.e(TAG, "onVideoError->errMsg:"+error);
                ZCMediaHost.getInstance().onVideoError(context, adInfo, error);
            }

            @Override
            public void onVideoStart() {
                inLandingPage = false;
                ZCMediaHost.getInstance().onVideoStart(context, adInfo);
            }

            @Override
            public void onVideoComplete() {

                // With a null adInfo, completion does nothing and the landing flag stays as it
                // was.
                if(adInfo != null) {
                    inLandingPage = true;
                    // After 100 ms the pause is reported. Only when the landing page url is
                    // non-empty is the player released and replaced by a RewardVideoView.
                    // Otherwise the finished player stays in the container.
                    UIThread.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZCMediaHost.getInstance().onVideoPause(context, adInfo);
                            if (!TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                                // The field is read when the runnable runs, so it releases
                                // whichever player the handler holds at that moment.
                                if (videoPlayer != null) {
                                    videoPlayer.release();
                                }
                                RewardVideoView rewardVideoView = new RewardVideoView(context);
                                parentView.removeAllViews();
                                parentView.addView(rewardVideoView,new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                rewardVideoView.setRewardVideo(adInfo);
                            }
                        }
                    }, 100L);
                }
            }

            @Override
            public void onVideoClick(int type) {
                if(adInfo == null){
                    return;
                }
                // Type 1 opens the click url through AdClickHandler and reports finish. Any other
                // type launches the package if it is installed, reporting finish and install
                // start, and otherwise starts the download service with the AdInfo and the click
                // flag set true.
                if(type == 1){
                    context.startActivity(AdClickHandler.buildIntent(context, adInfo.getClickUrl()
                            , "", adInfo.getAdSource()));
                    ZCMediaHost.getInstance().onVideoFinish(context, adInfo);
                }else{
                    if(NetworkUtils.isInstalled(context, adInfo.getPackageName())){
                        NetworkUtils.launchApp(context, adInfo.getPackageName());
                        ZCMediaHost.getInstance().onVideoFinish(context, adInfo);
                        ZCMediaHost.getInstance().onInstallStart(context, adInfo);
                    }else{
                        Intent intent = new Intent(context, JalvoRixRewardVideoDownloadService.class);
                        intent.putExtra("key_data_rewardVideo", adInfo);
                        intent.putExtra("key_zc_video_click", true);
                        context.startService(intent);
                    }
                }
            }
        });
        // Playback starts before the player is attached. The container is then cleared, and the
        // player fills it at full width and height.
        videoPlayer.play(adInfo, configuration.isVideoMuted());
        parentView.removeAllViews();
        parentView.addView(videoPlayer,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
