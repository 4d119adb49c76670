/*
 * Loads template (express) feed ads for one channel and hands the ready-made SDK views to a
 * JalvoRixFeedTemplate. onTemplateEvent resolves the codeId and channel to an appId/posId pair,
 * from cache or by request, and then calls loadExpressAds. loadExpressAds sizes the ad views from
 * the configured template width and applies optional video settings. It then requests between one
 * and ten ads. The listener forwards load results, render failures, exposures, clicks and closes
 * to the feed, and it keeps no strategy state or cache upload.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.TemplateFeedHandler;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

public class GdtTemplateLoader extends TemplateFeedHandler
{
    private static final String TAG = "h";
    /**
     * Entry point for one channel attempt. A cached mapping is used only when both appId and posId
     * are non-empty; otherwise the mapping is requested and loading continues inside onResult.
     */
    @Override
    protected void onTemplateEvent(final JalvoRixFeedTemplate jalvoRixFeedTemplate, final int channelId)
    {
        AdConfigBean adConfigBean = AdApi.getCachedConfig(jalvoRixFeedTemplate.getContext(), channelId, jalvoRixFeedTemplate.getAdConfiguration().getCodeId());
        if (adConfigBean != null && adConfigBean.getMapping() != null
                && !TextUtils.isEmpty(adConfigBean.getMapping().getAppId())
                && !TextUtils.isEmpty(adConfigBean.getMapping().getPosId()))
        {
            // 已缓存,直接请求广告
            loadExpressAds(jalvoRixFeedTemplate, channelId, adConfigBean.getMapping().getAppId(), adConfigBean.getMapping().getPosId(), jalvoRixFeedTemplate.getAdConfiguration().getCodeId(), adConfigBean.getMapping());
        }
        else
        {
            // 未缓存,拉取codeid映射
            AdApi.requestConfig(jalvoRixFeedTemplate.getContext(), channelId, jalvoRixFeedTemplate.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>()
            {
                @Override
                public void onSuccess(AdConfigBean adConfigBean)
                {

                }

                // onResult carries the raw response, which is why onSuccess is empty.
                @Override
                public void onResult(String response, AdConfigBean adConfigBean)
                {
                    super.onResult(response, adConfigBean);
                    AdCodeMapping adCodeMapping = adConfigBean.getMapping();
                    // A complete mapping saves the response under codeId plus channelId as strings, e.g.
                    // "c1" and 3 give "c13".
                    if (adCodeMapping != null && !TextUtils.isEmpty(adCodeMapping.getAppId())
                            && !TextUtils.isEmpty(adCodeMapping.getPosId()))
                    {
                        // 保存传回的token
                        AdApi.saveConfig(jalvoRixFeedTemplate.getContext(), jalvoRixFeedTemplate.getAdConfiguration().getCodeId() + channelId, response);

                        loadExpressAds(jalvoRixFeedTemplate, channelId, adCodeMapping.getAppId(), adCodeMapping.getPosId(), jalvoRixFeedTemplate.getAdConfiguration().getCodeId(), adCodeMapping);
                    }
                    else
                    {
                        // Code 0 marks a response that lacked appId or posId; nothing is saved for
                        // it.
                        jalvoRixFeedTemplate.notifyFailed(channelId, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int errorCode, String errMsg)
                {
                    // Request failures pass the server's code and message through unchanged and
                    // end the attempt.
                    jalvoRixFeedTemplate.notifyFailed(channelId, errorCode, errMsg);
                }
            });
        }

    }

    /**
     * Builds the express request and starts it. Any exception or error during setup becomes a
     * notifyFailed for this channel instead of propagating to the caller.
     */
    private void loadExpressAds(final JalvoRixFeedTemplate jalvoRixFeedTemplate, final int channelId,
                                final String appId, final String posId, final String codeId, AdCodeMapping adCodeMapping)
    {
        try
        {
            /**
             * 开始时间
             */
            final long startTime = System.currentTimeMillis();

            //当前的宽度
            int templateWidth = jalvoRixFeedTemplate.getAdConfiguration().getTemplateWidth();
            // templateWidth is in pixels and is converted to dp for the SDK. A width of zero or
            // less asks for full width, and height is always automatic.
            ADSize adSize = new ADSize(templateWidth > 0 ? DensityUtils.px2dp(jalvoRixFeedTemplate.getContext(), templateWidth) : ADSize.FULL_WIDTH,
                    ADSize.AUTO_HEIGHT);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(jalvoRixFeedTemplate.getContext(), adSize, appId, posId, new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    int ErrorCode = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + ErrorCode + "--" + "ErrorMsg:" + adError.getErrorMsg());
                    // Positive codes become channelId "_" code, e.g. "3_5004". Others become "-1".
                    jalvoRixFeedTemplate.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, ErrorCode>0? channelId+"_"+ErrorCode :"-1", 0, posId,startTime, 0));
                    // The feed gets the SDK's raw code and message; only the channel result uses
                    // the combined string.
                    jalvoRixFeedTemplate.notifyFailed(channelId, adError.getErrorCode(), adError.getErrorMsg());

                }

                // Records a success result before handing the views to the feed, so the map
                // reported right afterwards already includes this channel.
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    jalvoRixFeedTemplate.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, "1", 1, posId, startTime, 0));
                    jalvoRixFeedTemplate.notifyGDTFeedLoad(jalvoRixFeedTemplate.getContext(), list);
                    AdApi.reportChannelResults(jalvoRixFeedTemplate.getContext(), codeId, -2, jalvoRixFeedTemplate.getChannelResultMap());
                }

                // Render failures are forwarded with a fixed message and record no channel result.
                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    ZCLogger.e(TAG, "onRenderFail:");
                    jalvoRixFeedTemplate.notifyRenderFail("gdt render fail");
                }

                // Render success, leaving the app and overlay open or close are received but not
                // forwarded.
                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                // Exposure and click are forwarded with the channel and posId so the feed can
                // attribute them.
                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    jalvoRixFeedTemplate.notifyADExposure(channelId, posId);
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    jalvoRixFeedTemplate.notifyADClicked(channelId, posId);

                }

                // The closed view itself is passed on so the feed can act on that specific ad.
                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    jalvoRixFeedTemplate.notifyADClosed(nativeExpressADView);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // Video settings are applied only when the feed has a video option. In that case both
            // the converted VideoOption and a play policy are set before loading.
            if (jalvoRixFeedTemplate.getVideoOption() != null)
            {
                VideoOption videoOption = GDTAdManager.getInstance().buildVideoOption(jalvoRixFeedTemplate.getVideoOption());
                nativeExpressAD.setVideoOption(videoOption);
                int playPolicy = GDTAdManager.getInstance().getNetworkStatus(0, jalvoRixFeedTemplate.getContext());
                nativeExpressAD.setVideoPlayPolicy(playPolicy);
            }
            // The request size is the configured count clamped to 1..10, e.g. 0 gives 1 and 20
            // gives 10, with no strategy-tag scaling in this loader.
            nativeExpressAD.loadAD(Math.max(1, Math.min(jalvoRixFeedTemplate.getAdConfiguration().getAdCount(), 10)));


        }
        catch (Exception e)
        {
            e.printStackTrace();
            jalvoRixFeedTemplate.notifyFailed(channelId, 0, e.getMessage());
        }
        catch (Error e)
        {
            e.printStackTrace();
            // Errors are reported with code 0 and their class's simple name appended, e.g.
            // "m:NoClassDefFoundError", and are also logged under TAG.
            jalvoRixFeedTemplate.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" +  e.getClass().getSimpleName());
        }
    }
}
