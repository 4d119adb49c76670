/*
 * Loads native ad items for a feed template request and turns each item into a template view, with
 * the layout chosen by the strategy's video info, then hands the list to the template.
 * onTemplateEvent builds a NativeAdLoader and sets its listener before calling loadAd. On success
 * it records a channel result and the show time, builds the views, reports the template's channel
 * result map and calls notifyWiNaFeedLoad. Loader errors and exceptions thrown during setup end in
 * notifyFailed, and each view's listener sends render failures, exposures and clicks back to the
 * same template.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.VideoInfo;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.TemplateFeedHandler;
import com.jalvorix.ad.sdk.third.wina.template.BigImgLandscapeTemplate;
import com.jalvorix.ad.sdk.third.wina.template.BottomFloatTopImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.BottomFloatTopTxtTemplate;
import com.jalvorix.ad.sdk.third.wina.template.BottomTxtFloatTemplate;
import com.jalvorix.ad.sdk.third.wina.template.LeftImgRightTxtTemplate;
import com.jalvorix.ad.sdk.third.wina.template.LeftTxtRightImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.MultiThreeImgTemplateView;
import com.jalvorix.ad.sdk.third.wina.template.TopImgBottomTxtTemplateView;
import com.jalvorix.ad.sdk.third.wina.template.TopTxtBottomImgTemplateView;
import com.jalvorix.ad.sdk.third.wina.template.TopTxtXuanfuTemplateView;
import com.jalvorix.ad.sdk.third.wina.template.TwoImgTwoTxtTemplateView;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

public class WiNaFeedChannel extends TemplateFeedHandler {
	private static final String TAG = "u";

	@Override
	protected void onTemplateEvent(final JalvoRixFeedTemplate template, final int channelId) {

		try {
			// Captured once before loading, so the success and error results both measure from the
			// same request start.
			final long startTime = System.currentTimeMillis();
			NativeAdLoader nativeAdLoader = new NativeAdLoader(template.getContext(),channelId,template.getAdConfiguration().getCodeId());
			nativeAdLoader.setListener(new NativeAdLoadListener() {
				@Override
				public void onAdsLoaded(List<WinaAdItem> winaAdItems, NativeAdList nativeAdList) {
					Context context = template.getContext();
					int resultChannelId = channelId;
					// Only channel 3 is remapped to the channel the response reports. For example,
					// a request on 3 whose NativeAdList reports 5 is recorded under key "5". Any
					// other channel id is kept as requested.
					if(nativeAdList != null && channelId == 3){
						resultChannelId = nativeAdList.getChannel();
					}
					// A success entry carries status "1" and flag 1, where onError records 0 and
					// an error code string.
					template.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));
					AdConfiguration configuration = template.getAdConfiguration();
					AdApi.recordShowTime(context, configuration.getCodeId(), System.currentTimeMillis());
					AdResponse response = template.getAdShowStrategyInfo();
					// A missing strategy response or video info fails the whole load with code 0,
					// even though items arrived.
					if(response == null || response.getVideo() == null){
						ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:信息流模板为null");
						template.notifyFailed(channelId, 0, "信息流模板为null");
						return;
					}
					VideoInfo info = response.getVideo();

					List<AdFeedTemplateView> feedTemplateViews = new ArrayList<>();
					// With null or empty items the loop is skipped, and an empty list is still
					// reported and passed to notifyWiNaFeedLoad.
					if(!CollectionUtils.isEmpty(winaAdItems)) {
						for (WinaAdItem item : winaAdItems) {
							// Each item is stamped with the request id and slot id of the list it
							// arrived in.
							item.setRequestId(nativeAdList.getRequestId());
							item.setSlotId(nativeAdList.getSlotId());
							// The video url field is passed to every template view as the template
							// ratio.
							String templateRatio = info.getUrl();
							AdFeedTemplateView templateView = null;
							// Height 6 means the width is read as a layout type from 1 to 11. Any
							// other width, or any other height, falls back to
							// TopImgBottomTxtTemplateView. For example, height 6 with width 8
							// gives TwoImgTwoTxtTemplateView, while height 6 with width 12, or
							// height 2, gives the top-image layout.
							if(info.getHeight() == 6){

								int templateType = info.getWidth();
								if(templateType == 1){
									templateView = new TopImgBottomTxtTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 2){
									templateView = new TopTxtBottomImgTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 3){
									templateView = new LeftImgRightTxtTemplate(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 4){
									templateView = new LeftTxtRightImgTemplate(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 5){
									templateView = new BottomTxtFloatTemplate(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 6){
									templateView = new BigImgLandscapeTemplate(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 7){
									templateView = new MultiThreeImgTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 8){
									templateView = new TwoImgTwoTxtTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 9){
									templateView = new BottomFloatTopImgTemplate(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 10){
									templateView = new BottomFloatTopTxtTemplate(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else if(templateType == 11){
									templateView = new TopTxtXuanfuTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}else {
									templateView = new TopImgBottomTxtTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
								}
							}else{
								templateView = new TopImgBottomTxtTemplateView(context, item,templateRatio,configuration,channelId, template.getAdShowStrategyInfo());
							}
							// Exposure and click are forwarded with the requested channelId, not
							// the remapped resultChannelId.
							templateView.setListener(new AdFeedListener() {
								@Override
								public void onAdFailed(String error) {
									template.notifyRenderFail(error);
								}

								@Override
								public void onADExposure() {
									template.notifyADExposure(channelId,"");
								}

								@Override
								public void onADClicked() {
									template.notifyADClicked(channelId,"");
								}
							});
							feedTemplateViews.add(templateView);
						}
					}

					// Reported only after every view is built, so a failure during view
					// construction skips the report.
					AdApi.reportChannelResults(context, template.getAdConfiguration().getCodeId(),
							-2, template.getChannelResultMap());

					// All views go to the template in one call, in the order the loader returned
					// the items.
					template.notifyWiNaFeedLoad(context,feedTemplateViews);

				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					ZCLogger.e(TAG, "ErrorCode:"+errorCode+"--ErrorMsg:"+errorMsg);
					// Failures are keyed by the requested channel and are never remapped. For
					// example, channel 2 with error 40 gives "2_40", and a code of 0 or below
					// gives "-1".
					template.addChannelResult(String.valueOf(channelId),
							AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_"
									+ errorCode : "-1", 0, "0", startTime, 0));
					template.notifyFailed(channelId, errorCode, errorMsg);
				}
			});
			// The listener is set before loading starts, so results delivered from loadAd reach
			// the code above.
			nativeAdLoader.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
			// An exception thrown while building the loader or starting the load is reported with
			// code 0 and the exception's message.
			template.notifyFailed(channelId, 0, e.getMessage());
		}

	}
}
