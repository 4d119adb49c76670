/*
 * Loads a rewarded video through the third-party ad SDK for a JalvoRixRewardVideo request,
 * forwards the ad's lifecycle to that request and reports events through AdApi. showRewardVideo
 * validates the host Activity and the configuration type, resolves app and position ids from the
 * cached config or a remote fetch, and then calls requestRewardVideo. requestRewardVideo builds an
 * AdSlot with reward, user, media-extra and orientation settings and starts the load, after a
 * one-second delay when TTAdSdkInitializer was not yet initialized. A loaded ad is kept in a field
 * and given interaction and download listeners. It is then handed to the request wrapped in a
 * TTRewardVideoHandler whose play callback shows it. The three download report flags are instance
 * fields shared by every ad loaded through this object.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdExtra;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.third.wina.RewardVideoHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.RequestIdGenerator;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONObject;

/*激励视频广告*/
public class ToutiaoRewardVideo extends RewardVideoHandler {
    private static final String TAG ="f";
    /**
     * Most recently loaded ad. The play and download-binding callbacks read this field instead of
     * the callback argument, so a later load changes which ad they act on.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Snapshot of TTAdSdkInitializer.initialized, taken at the start of each request; it decides
     * whether the load starts at once or after a delay.
     */
    private boolean loadImmediately;

    /**
     * Idle and finished are reported at most once for the life of this object. Active is reported
     * once per run of progress and is re-armed by a pause.
     */
    private boolean idleReported =false;
    private boolean downloadActiveReported =false;
    private boolean downloadFinishedReported =false;

    @Override
    protected void showRewardVideo(final JalvoRixRewardVideo rewardVideo,final int channel) {
        // The checks run in this order, and each failure reports code 0 and returns. A context
        // that is not an Activity, or a configuration that is not a RewardVideoAdConfiguration, is
        // rejected.
        final Context context=rewardVideo.getContext();
        if(context==null){
            rewardVideo.notifyFailed(channel,0,"context is null");
            return;
        }else if(!(rewardVideo.getContext() instanceof Activity)){
            rewardVideo.notifyFailed(channel,0,"只支持 Activity 宿主");
            return;
        }else if(rewardVideo.getAdConfiguration()==null){
            rewardVideo.notifyFailed(channel,0,"AdConfiguration is null");
            return;
        }else if(!(rewardVideo.getAdConfiguration() instanceof RewardVideoAdConfiguration)){
            rewardVideo.notifyFailed(channel,0,"please AdConfiguration replace of RewardVideoAdConfiguration");
            return;
        }else{
            Activity activity=(Activity) context;
            // A destroyed or finishing Activity ends the request with only a log entry and no
            // notifyFailed, unlike the checks above. isDestroyed exists only from API 17, so older
            // devices skip that part of the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1&&activity.isDestroyed()) {
                ZCLogger.e(TAG, "ErrorMsg:" + "activity is destroyed");
                return;
            }
            if (activity.isFinishing()) {
                ZCLogger.e(TAG, "ErrorMsg:" + "activity is Finishing");
                return;
            }
        }
        // The request proceeds directly only when the cached mapping has both a non-empty app id
        // and a non-empty position id; otherwise the config is fetched and handled in onResult.
        AdConfigBean configBean= AdApi.getCachedConfig(rewardVideo.getContext(),channel,rewardVideo.getAdConfiguration().getCodeId());
        if(configBean==null
                ||configBean.getMapping()==null
                ||TextUtils.isEmpty(configBean.getMapping().getAppId())
                ||TextUtils.isEmpty(configBean.getMapping().getPosId())){
            AdApi.requestConfig(rewardVideo.getContext(),channel,rewardVideo.getAdConfiguration().getCodeId(),
                                new APICallback<AdConfigBean>() {
                @Override
                public void onResult(String jsonString, AdConfigBean adConfigBean) {
                    super.onResult(jsonString, adConfigBean);
                    AdCodeMapping mapping=adConfigBean.getMapping();
                    if(mapping!=null&&!TextUtils.isEmpty(mapping.getAppId())&&!TextUtils.isEmpty(mapping.getPosId())){
                        // The raw JSON is saved under the code id with the channel appended, so
                        // code id "abc" and channel 3 give "abc3", before the video is requested.
                        AdApi.saveConfig(rewardVideo.getContext(),rewardVideo.getAdConfiguration().getCodeId()+channel,jsonString);
                        // The mapped position id goes into the parameter named codeId, and the
                        // app's own code id goes into oriCodeId.
                        requestRewardVideo(rewardVideo,channel, mapping.getAppId(), mapping.getPosId(), rewardVideo.getAdConfiguration().getCodeId(), mapping);
                    }else{
                        rewardVideo.notifyFailed(channel,0,"codeId mapping failed");
                    }
                }
                @Override
                public void onSuccess(AdConfigBean adConfigBean) {

                }
                @Override
                public void onFail(int httpCode, String errorMessage) {
                    // A config fetch failure passes the HTTP code and message straight to
                    // notifyFailed.
                    rewardVideo.notifyFailed(channel,httpCode,errorMessage);
                }
            });
        }else{
            requestRewardVideo(rewardVideo,channel, configBean.getMapping().getAppId(), configBean.getMapping().getPosId(), rewardVideo.getAdConfiguration().getCodeId(), configBean.getMapping());
        }
    }
    /**
     * appId selects the SDK manager, codeId is the position id placed on the AdSlot, and oriCodeId
     * is the app code id used for reporting and media extra. An Exception or Error thrown while
     * setting up or starting an immediate load is reported through notifyFailed with code 0, and
     * load errors the SDK returns go through onError.
     */
    private void requestRewardVideo(final JalvoRixRewardVideo rewardVideo,final int channel,String appId,final String codeId,final String oriCodeId, final AdCodeMapping mapping){
        try{
            final long start = System.currentTimeMillis();
            loadImmediately=TTAdSdkInitializer.initialized;
            // This cast relies on the instanceof check in showRewardVideo, which both the cached
            // and the fetched paths pass through.
            final RewardVideoAdConfiguration configuration= (RewardVideoAdConfiguration) rewardVideo.getAdConfiguration();
            TTAdManager ttAdManager = TTAdSdkInitializer.getAdManager(rewardVideo.getContext(),appId, configuration);
            final TTAdNative ttAdNative = ttAdManager.createAdNative(rewardVideo.getContext().getApplicationContext());
            // Non-positive accepted width or height falls back to 1080 by 1920. Reward name,
            // amount, user id, media extra and orientation all come from the configuration or the
            // strategy info.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    //支持DeepLink
                    .setSupportDeepLink(true)
                    //期望图片的宽高
                    .setImageAcceptedSize(configuration.getImgAcceptedWidth() <= 0 ? 1080 : configuration.getImgAcceptedWidth(),
                            configuration.getImgAcceptedHeight() <= 0 ? 1920 : configuration.getImgAcceptedHeight())
                    /*激励视频专用*/
                    .setRewardName(configuration.getRewardName()) // 奖励的名称
                    .setRewardAmount(configuration.getRewardAmount())   // 奖励的数量
                    .setUserID(configuration.getUserID())//用户id
                    .setMediaExtra(buildMediaExtra(rewardVideo.getContext(),configuration,oriCodeId)) //附加参数
                    .setOrientation(getOrientation(rewardVideo.getAdShowStrategyInfo()))//期望视频的播放方向
                    .build();
            final TTAdNative.RewardVideoAdListener listener=new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--" + "ErrorMsg:" + message);
                    // A positive error code is recorded as channel and code joined by "_", so
                    // channel 2 and code 40001 give "2_40001". A zero or negative code gives "-1".
                    // An error event is then reported to AdApi.
                    rewardVideo.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel,code>0?channel+ "_" + code:"-1",0,codeId,start,0));
                    rewardVideo.notifyFailed(channel,code,message);
                    AdApi.reportEvent(rewardVideo.getContext(), SdkConfig.eventError,oriCodeId,codeId,channel,configuration);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The ad is stored before the listeners are attached, because the handler
                    // callbacks below read it from this field.
                    rewardVideoAd = ad;
                    rewardVideo.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel,"1",1,codeId,start,0));
                    // Show and bar click send an AdEventLog, and close, completion, playback error
                    // and reward verification report AdApi events; skip forwards nothing.
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            rewardVideo.notifyExposed();
                            AdEventLog adEventLog = new AdEventLog(rewardVideo.getContext(), oriCodeId, codeId, channel);
                            adEventLog.send();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            rewardVideo.notifyBarClicked();
                            AdEventLog adEventLog = new AdEventLog(rewardVideo.getContext(), oriCodeId, codeId, channel);
                            adEventLog.sendClick();
                        }

                        @Override
                        public void onAdClose() {
                            rewardVideo.notifyVideoClosed();
                            AdApi.reportEvent(rewardVideo.getContext(), SdkConfig.eventClose,oriCodeId,codeId,channel,configuration);
                        }

                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {
                            rewardVideo.notifyVideoComplete();
                            AdApi.reportEvent(rewardVideo.getContext(), SdkConfig.eventVideoComplete,oriCodeId,codeId,channel,configuration);
                        }

                        @Override
                        public void onVideoError() {
                            // This notifyFailed overload takes no channel and passes code 0.
                            rewardVideo.notifyFailed(0,"穿山甲激励视频播放时报错");
                            AdApi.reportEvent(rewardVideo.getContext(), SdkConfig.eventError,oriCodeId,codeId,channel,configuration);
                        }

                        //奖励验证回调，rewardVerify：是否有效，rewardAmount为奖励的数量，rewardName为奖励的名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount,String rewardName) {
                            // Only the verification flag goes to the request, while amount and
                            // name go into the reported event.
                            rewardVideo.notifyRewardVerified(rewardVerify);
                            AdApi.reportEvent(rewardVideo.getContext(), SdkConfig.eventRewardVerify,oriCodeId,codeId,channel,configuration,rewardVerify,rewardAmount,rewardName);
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The request receives this handler rather than the ad itself. Showing the ad
                    // and binding a download listener happen through its callbacks, which do
                    // nothing while rewardVideoAd is null.
                    TTRewardVideoHandler handler=new TTRewardVideoHandler();
                    handler.setVideoListener(new TTRewardVideoHandler.TTVideoListener() {
                        @Override
                        public void play() {
                            if(rewardVideoAd!=null){
                                // Shows the ad on the request's context, which showRewardVideo
                                // checked to be an Activity.
                                rewardVideoAd.showRewardVideoAd((Activity) rewardVideo.getContext());
                            }
                        }

                        @Override
                        public void bindAppDownloadListener(final JalvoRixAppDownloadListener downloadListener) {
                            if(rewardVideoAd!=null){
                                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {
                                        // Idle is forwarded and reported only the first time, and
                                        // the flag is never cleared afterwards.
                                        if(downloadListener!=null&&!idleReported){
                                            idleReported =true;
                                            downloadListener.onIdle();
                                            AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventDownload,oriCodeId,codeId,channel,configuration,SdkConfig.downloadIdle);
                                        }
                                    }
                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                        // Progress is forwarded to the listener on every call, but
                                        // reported only on the first call after start or after a
                                        // pause.
                                        if(downloadListener!=null){
                                            downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                                            if(!downloadActiveReported){
                                                downloadActiveReported =true;
                                                AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventDownload,oriCodeId,codeId,channel,configuration,SdkConfig.downloadActive);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                        if(downloadListener!=null){
                                            downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                                            // A pause is reported only if active was reported
                                            // first. Clearing the flag makes the next progress
                                            // after resuming report active again.
                                            if(downloadActiveReported){
                                                downloadActiveReported =false;
                                                AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventDownload,oriCodeId,codeId,channel,configuration,SdkConfig.downloadPaused);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                        if(downloadListener!=null){
                                            downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                                            // Failures are forwarded and reported on every call,
                                            // without a flag.
                                            AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventDownload,oriCodeId,codeId,channel,configuration,SdkConfig.downloadFailed);
                                        }
                                    }
                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                        if(downloadListener!=null){
                                            downloadListener.onDownloadFinished(totalBytes, fileName, appName);
                                            // Finished is forwarded every time but reported only
                                            // once for this object.
                                            if(!downloadFinishedReported){
                                                downloadFinishedReported =true;
                                                AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventDownload,oriCodeId,codeId,channel,configuration,SdkConfig.downloadFinished);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onInstalled(String fileName, String appName) {
                                        if(downloadListener!=null){
                                            downloadListener.onInstalled(fileName, appName);
                                            // Installs are forwarded and reported on every call.
                                            AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventDownload,oriCodeId,codeId,channel,configuration,SdkConfig.downloadInstalled);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // The loaded handler is delivered first, then channel results are reported,
                    // then the loaded event.
                    rewardVideo.notifyLoaded(handler);
                    AdApi.reportChannelResults(rewardVideo.getContext(),oriCodeId,-2,rewardVideo.getChannelResultMap());
                    AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventLoaded,oriCodeId,codeId,channel,configuration);
                }
                @Override
                public void onRewardVideoCached() {
                    // Cached is forwarded and reported each time the SDK signals it, with no flag.
                    rewardVideo.notifyVideoCached();
                    AdApi.reportEvent(rewardVideo.getContext(),SdkConfig.eventCached,oriCodeId,codeId,channel,configuration);
                }
            };
            // When the SDK was not initialized at the start of the request, the load is posted
            // through UIThread with a 1000 ms delay. Otherwise it starts at once on the calling
            // thread.
            if(!loadImmediately){
                UIThread.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ttAdNative.loadRewardVideoAd(adSlot, listener);
                    }
                }, 1000L);
            }else{
                ttAdNative.loadRewardVideoAd(adSlot, listener);
            }
        }catch (Exception e){
            e.printStackTrace();
            rewardVideo.notifyFailed(channel,0,e.getMessage());
            ZCLogger.e(TAG, "Error" + "--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }catch (Error e){
            e.printStackTrace();
            // Errors are caught too, and their simple class name is appended to the message;
            // message "x" from a LinkageError becomes "x:LinkageError".
            rewardVideo.notifyFailed(channel,0,e.getMessage()+":"+ e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error" + "--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }
    /**
     * Returns the model from the first extra whose text equals SdkConfig.rewardVideoSettingKey and
     * whose parseRewardInfo result is non-null. An extra with that key but no parsed info is
     * skipped, and the search goes on. Missing strategy info, schedule or extras, or no matching
     * extra, gives 2.
     */
    private int getOrientation(AdResponse info){
        if(info!=null&&info.getSchedule()!=null&&!CollectionUtils.isEmpty(info.getSchedule().getExtras())){
            List<AdExtra> adExtras=info.getSchedule().getExtras();
            for(int i=0;i<adExtras.size();i++){
                AdExtra extra = adExtras.get(i);
                if(TextUtils.equals(extra.getText(), SdkConfig.rewardVideoSettingKey)){
                    if(extra.parseRewardInfo()!=null){
                        return extra.parseRewardInfo().getModel();
                    }
                }
            }
        }
        return 2;//默认
    }
    /**
     * Serialises a request id from RequestIdGenerator, the app code id and the user id. It adds
     * "extra" only when the configuration's media extra is non-empty, so an empty media extra
     * yields an object with just reqId, codeId and userId.
     */
    private String buildMediaExtra(Context context,RewardVideoAdConfiguration configuration,String oriCodeId){
        JSONObject jsonObject=new JSONObject();
        JsonArrayUtil.put(jsonObject,"reqId",RequestIdGenerator.getInstance().generate(context,oriCodeId));
        JsonArrayUtil.put(jsonObject,"codeId",oriCodeId);
        JsonArrayUtil.put(jsonObject,"userId",configuration.getUserID());
        if(!TextUtils.isEmpty(configuration.getMediaExtra())){
            JsonArrayUtil.put(jsonObject,"extra",configuration.getMediaExtra());
        }
        return jsonObject.toString();
    }
}
