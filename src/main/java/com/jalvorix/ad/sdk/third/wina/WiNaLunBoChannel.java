/*
 * Loads native ad items for a carousel slot and places them, wrapped in one LunboAdView, into the
 * carousel's container, replacing its contents. The loader listener is set before loadAd. On
 * success the listener records the show time and clears the container, then requires video info
 * with height 7, builds and adds the view, and only then records and reports the channel result.
 * Loader errors, a failed template check and setup exceptions all end in notifyFailed.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixLunBo;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.VideoInfo;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.LunboHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

/**
 * 轮播
 */
public class WiNaLunBoChannel extends LunboHandler {
    private static final String TAG = "w";
    /**
     * Assigned from the video url on each accepted load. Being a field, it keeps its value between
     * loads on the same handler.
     */
    private String ratio;

    @Override
    protected void onLunboEvent(final JalvoRixLunBo lunBo, final int channelId) {
        try {
            final long startTime = System.currentTimeMillis();
            NativeAdLoader nativeAdLoader = new NativeAdLoader(lunBo.getContext(),channelId,lunBo.getAdConfiguration().getCodeId());
            nativeAdLoader.setListener(new NativeAdLoadListener() {
                @Override
                public void onAdsLoaded(List<WinaAdItem> winaAdItems, NativeAdList nativeAdList) {

                    AdApi.recordShowTime(lunBo.getContext(), lunBo.getAdConfiguration().getCodeId(), System.currentTimeMillis());
                    ViewGroup parentView = lunBo.getAdContainer();
                    // The container is emptied before the template check, so a failed check leaves
                    // it empty.
                    parentView.removeAllViews();
                    AdResponse response = lunBo.getAdShowStrategyInfo();
                    if(response == null || response.getVideo() == null){
                        ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:轮播模板为null");
                        lunBo.notifyFailed(channelId, 0, "轮播模板为null");
                        return;
                    }
                    VideoInfo info = response.getVideo();

                    int height = info.getHeight();
                    // Only height 7 is accepted. Any other height fails with code 0 and the same
                    // message as a missing template.
                    if(height == 7) {
                        ratio = info.getUrl();
                    }else{
                        ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:轮播模板为null");
                        lunBo.notifyFailed(channelId, 0, "轮播模板为null");
                        return;
                    }

                    // A null or empty url becomes the ratio "3:2". Any other url string is passed
                    // through unchanged.
                    LunboAdView lunboAdView = new LunboAdView(lunBo.getContext(), winaAdItems,
                            TextUtils.isEmpty(ratio) ? "3:2" : ratio, nativeAdList, lunBo.getAdConfiguration(), channelId);
                    // Render failures are ignored here. Exposure and click are forwarded with the
                    // requested channelId.
                    lunboAdView.setListener(new AdFeedListener() {
                        @Override
                        public void onAdFailed(String error) {

                        }

                        @Override
                        public void onADExposure() {
                            lunBo.reportShown(channelId,"");
                        }

                        @Override
                        public void onADClicked() {
                            lunBo.reportClick(channelId,"");
                        }
                    });
                    parentView.addView(lunboAdView);

                    int resultChannelId = channelId;
                    // Only channel 3 is remapped to the channel the NativeAdList reports, e.g. a
                    // request on 3 whose list reports 5 is recorded as "5".
                    if(nativeAdList != null && channelId == 3){
                        resultChannelId = nativeAdList.getChannel();
                    }
                    // The success entry is written only after the view is added, so a failed
                    // template check records no success entry.
                    lunBo.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));

                    AdApi.reportChannelResults(lunBo.getContext(), lunBo.getAdConfiguration().getCodeId(),
                            -2,lunBo.getChannelResultMap());

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ZCLogger.e(TAG, "ErrorCode:"+errorCode+"--ErrorMsg:"+errorMsg);
                    // The code string is channelId and errorCode joined by "_", e.g. "4_12", or
                    // "-1" when errorCode is 0 or below.
                    lunBo.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_"
                                    + errorCode : "-1", 0, "0", startTime, 0));
                    lunBo.notifyFailed(channelId, errorCode, errorMsg);
                }
            });
            nativeAdLoader.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            lunBo.notifyFailed(channelId, 0, e.getMessage());
        }

    }
}
