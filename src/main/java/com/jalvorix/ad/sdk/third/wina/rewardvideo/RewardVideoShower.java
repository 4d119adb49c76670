/*
 * Checks that a reward video has a live Activity host and a RewardVideoAdConfiguration, then
 * fetches an ad for the channel and code id with NativeAdFetcher. When the ad loads, it registers
 * the video with ZCRewardVideoHost, records a success channel result, passes a
 * WiNaRewardVideoHandler to the video through notifyLoaded, and then reuses or starts a local
 * video cache. The handler's onPlayStart checks whether the ad has expired, uses the cached
 * videoPath if it is ready and otherwise requires a network, then starts
 * JalvoRixRewardVideoActivity with the AdInfo. videoPath and loadStartTime are instance fields, so
 * a later call on the same shower overwrites them for earlier loads.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.third.wina.NativeAdFetcher;
import com.jalvorix.ad.sdk.third.wina.NativeAdListener;
import com.jalvorix.ad.sdk.third.wina.RewardVideoHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.download.CacheCallback;
import com.jalvorix.ad.sdk.util.download.VideoCacheManager;

/**
 * Loads a reward video through NativeAdFetcher, caches the video file and, when asked to show,
 * opens JalvoRixRewardVideoActivity with the ad. Only an Activity host with a
 * RewardVideoAdConfiguration is accepted.
 */
public class RewardVideoShower extends RewardVideoHandler {

	private static final String TAG = "a";
	/**
	 * Local file of the cached video, written by the cache callback or taken from an existing
	 * cache entry, and read in onPlayStart; while it is empty the AdInfo gets no local path and
	 * the network is checked instead.
	 */
	private String videoPath;
	/**
	 * Millisecond time at which the ad was loaded; the expiry check in onPlayStart measures from
	 * it.
	 */
	private long loadStartTime;
	@Override
	protected void showRewardVideo(final JalvoRixRewardVideo video,  final int channelId) {
		try {
			final Context context = video.getContext();
			// Taken before any check, so the channel result for both success and error spans the
			// whole fetch.
			final long startTime = System.currentTimeMillis();


			if (context == null) {
				video.notifyFailed(channelId, 0, "context is null");
				return;
			}
			if (!(video.getContext() instanceof Activity)) {
				video.notifyFailed(channelId, 0, "只支持 Activity 宿主");
				return;
			}
			if (video.getAdConfiguration() == null) {
				video.notifyFailed(channelId, 0, "AdConfiguration is null");
				return;
			}
			if(!(video.getAdConfiguration() instanceof  RewardVideoAdConfiguration)){
				video.notifyFailed(channelId, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
				return;
			}

			final Activity activity = (Activity) context;
			// isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices fall through
			// to the isFinishing check; both cases only log and return, without notifyFailed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
				ZCLogger.e(TAG,"ErrorMsg:" + "activity is destroyed");
				return;
			}
			if (activity.isFinishing()) {
				ZCLogger.e(TAG,"ErrorMsg:" + "activity is Finishing");
				return;
			}

			final String codeId = video.getAdConfiguration().getCodeId();
			loadStartTime=0;
			NativeAdFetcher fetcher = new NativeAdFetcher(activity, channelId, codeId);
			fetcher.setListener(new NativeAdListener() {
				@Override
				public void onAdLoaded(final AdInfo adInfo) {

					// The fetch completes asynchronously, so the activity is checked again before
					// anything is shown from it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
						ZCLogger.e(TAG,"ErrorMsg:" + "activity is destroyed");
						return;
					}
					if (activity.isFinishing()) {
						ZCLogger.e(TAG,"ErrorMsg:" + "activity is Finishing");
						return;
					}

					// Registered before the handler is attached, so it is in place before
					// onPlayStart can run.
					ZCRewardVideoHost.getInstance().setRewardVideo(video);

					AdApi.recordShowTime(video.getContext(), codeId, System.currentTimeMillis());
					WiNaRewardVideoHandler handler = new WiNaRewardVideoHandler();
					handler.setVideoListener(new WiNaRewardVideoHandler.WiNaVideoListener(){
						@Override
						public void onPlayStart() {
							//广告过期了
							long invalidTime= adInfo.getInvalidTime();
							// invalidTime is compared with whole elapsed seconds: with invalidTime
							// 1800 and play starting 1801 seconds after loadStartTime, the video
							// is failed instead of shown; a value of 0 or less turns the check
							// off.
							if(invalidTime>0){
								long elapsedSeconds = (System.currentTimeMillis()-loadStartTime)/1000;
								if(elapsedSeconds > invalidTime){
									video.notifyFailed(channelId, 0,"激励视频广告已过期，请再次请求广告后进行广告展示！");
									return;
								}
							}

							if(!TextUtils.isEmpty(videoPath)){
								adInfo.setVideoPath(videoPath);
							}else{
								if (!NetworkUtils.isNetworkAvailable(activity)) {
									Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
									return;
								}else {
									int nowNetType = NetworkUtils.getNetworkType(activity);
									// Any network type other than 100 only adds a data-usage
									// toast, and the ad still plays.
									if (nowNetType != 100) {
										Toast.makeText(activity, "注意流量消耗", Toast.LENGTH_SHORT).show();
									}
								}
							}
							adInfo.setAdType(channelId);
							adInfo.setCodeId(codeId);
							Intent intent = new Intent(activity, JalvoRixRewardVideoActivity.class);
							// putExtra takes the AdInfo as a Parcelable or Serializable value, so
							// AdInfo has to stay one of these for this line to compile.
							intent.putExtra("key_intent_rewardvideo_advanced", adInfo);
							activity.startActivity(intent);
						}
					});


					Context appContext = video.getContext().getApplicationContext();
					String cachedPath = VideoCacheManager.getInstance(appContext).
							getCachedPath(appContext, adInfo.getVideoUrl());
					// Set after the handler is built but before notifyLoaded, so the expiry window
					// starts when the caller learns the ad is ready.
					loadStartTime=System.currentTimeMillis();

					// For channel 3 the channel result is keyed by the ad's own source id.
					int resultChannelId = channelId;
					if (channelId == 3) {
						resultChannelId = adInfo.getChannelId();
					}
					video.addChannelResult(String.valueOf(resultChannelId),
							AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));
					AdApi.reportChannelResults(activity, codeId, -2, video.getChannelResultMap());
					// notifyLoaded runs before caching finishes, so a show that starts early finds
					// videoPath empty and takes the network branch in onPlayStart;
					// notifyVideoCached tells the caller when the file is ready.
					video.notifyLoaded(handler);
					if(TextUtils.isEmpty(cachedPath)){
						VideoCacheManager.getInstance(appContext).cacheVideo(appContext, adInfo.getVideoUrl(), new CacheCallback() {
							@Override
							public void onComplete(String path) {
								videoPath = path;
								video.notifyVideoCached();
								ZCLogger.e(TAG,"video cacheSuccess videoPath--->"+videoPath);
							}
						});
					}else{
						videoPath = cachedPath;
						video.notifyVideoCached();
					}
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					ZCLogger.e(TAG,"ErrorCode:" + errorCode +"--"+"ErrorMsg:" + errorMsg);
					// Positive codes are reported as channelId_errorCode, so channel 2 with 40001 gives
					// "2_40001". Any other code is reported as "-1".
					video.addChannelResult(String.valueOf(channelId),
							AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_" + errorCode : "-1",
									0, "0", startTime, 0));
					video.notifyFailed(channelId, errorCode, errorMsg);
				}
			});
			fetcher.loadAd();

		} catch (Exception e) {
			e.printStackTrace();
			video.notifyFailed(channelId, 0, e.getMessage());
			ZCLogger.e(TAG,"Error--e.getMessage():" + e.getMessage()+"--e.getClass().getSimpleName():"+e.getClass().getSimpleName());
		} catch (Error error) {
			error.printStackTrace();
			video.notifyFailed(channelId, 0, error.getMessage()+":"+error.getClass().getSimpleName());
			ZCLogger.e(TAG,"Error--e.getMessage():" + error.getMessage()+"--e.getClass().getSimpleName():"+error.getClass().getSimpleName());

		}
	}
}
