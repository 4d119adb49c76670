/*
 * Loads template-rendered feed ads from the third-party SDK for one channel of a
 * JalvoRixFeedTemplate and reports the outcome back to that template. First it resolves the
 * channel's appId and position id, either from a cached config or, if that is missing, from a
 * network request whose raw response is then cached. requestExpressAd then starts the SDK,
 * requests between one and three ads, and records a channel result. On success it passes the ads
 * to the template with a callback that attaches click, exposure, render, dislike and download
 * listeners to each ad. Every failure path ends in template.notifyFailed for the channel.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.TemplateFeedHandler;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

/**
 * 穿山甲模板信息流
 */

public class TTExpressFeedLoader extends TemplateFeedHandler {

    private static final String TAG = "c";

    /**
     * 下载是否已开始
     */
    private boolean downloadStarted = false;

    /**
     * The cached path is used only when the mapping has both a non-empty appId and a non-empty
     * posId. Otherwise the config is fetched, and the same check is made on the fetched mapping
     * before the ad request goes ahead.
     */
    @Override
    protected void onTemplateEvent(final JalvoRixFeedTemplate template, final int channelId) {
        AdConfigBean data = AdApi.getCachedConfig(template.getContext(), channelId, template.getAdConfiguration().getCodeId());
        if (data != null && data.getMapping() != null
                && !TextUtils.isEmpty(data.getMapping().getAppId())
                && !TextUtils.isEmpty(data.getMapping().getPosId())) {
            //使用已有的配置
            requestExpressAd(template, channelId, data.getMapping().getAppId(), data.getMapping().getPosId(), template.getAdConfiguration().getCodeId(), data.getMapping());
        } else {
            //兜底方式请求代码位和appID 等媒体所需的相关信息
            AdApi.requestConfig(template.getContext(), channelId, template.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>() {
                @Override
                public void onResult(String response, AdConfigBean bean) {
                    super.onResult(response, bean);
                    AdCodeMapping codeMapping = bean.getMapping();
                    // The code id and channelId are concatenated as strings when saving. For
                    // example, "100" and channelId 2 give "1002".
                    if (codeMapping != null
                            && !TextUtils.isEmpty(codeMapping.getAppId())
                            && !TextUtils.isEmpty(codeMapping.getPosId())) {
                        //保存请求结果供下次使用
                        AdApi.saveConfig(template.getContext(), template.getAdConfiguration().getCodeId() + channelId, response);
                        requestExpressAd(template, channelId, codeMapping.getAppId(), codeMapping.getPosId(), template.getAdConfiguration().getCodeId(), codeMapping);
                    } else {
                        // A config that arrives but lacks an appId or posId is reported with error
                        // code 0 and is not saved, so the next call fetches it again.
                        template.notifyFailed(channelId, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onSuccess(AdConfigBean response) {

                }

                @Override
                public void onFail(int errorCode, String error) {
                    // The network failure's own code and message are passed straight to the
                    // template.
                    template.notifyFailed(channelId, errorCode, error);
                }
            });
        }
    }

    /**
     * codeId is the SDK position id taken from the mapping, and reportCodeId is the template's
     * codeId that is used in every report and notification. The mapping parameter is not read
     * here.
     */
    private void requestExpressAd(final JalvoRixFeedTemplate template, final int channelId, String appId, String codeId,
                                  String reportCodeId, AdCodeMapping mapping) {
        try {
            final Context context = template.getContext();
            // Taken before the request so that both the success result and the error result record
            // the same start time.
            final long startTime = System.currentTimeMillis();
            AdConfiguration configuration = template.getAdConfiguration();
            //最大支持3条
            int count = Math.max(1, Math.min(configuration.getAdCount(), 3));
            // On the first call in the process, this initializes the SDK with this appId. After
            // that, the appId passed here has no effect.
            TTAdManager ttAdManager = TTAdSdkInitializer.getAdManager(context, appId, configuration);
            //创建TTAdNative对象
            TTAdNative ttAdNative = ttAdManager.createAdNative(template.getContext().getApplicationContext());
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(count) //请求广告数量为1到3条
                    //模板宽高，单位dp
                    .setExpressViewAcceptedSize(DensityUtils.px2dp(context, configuration.getTemplateWidth()), 0)
                    .build();
            //请求广告
            ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Logs the error, then records a channel result before notifying the template
                    // of the failure.
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + message);
                    // Codes above 0 are recorded as channelId_code, so channel 1 with code 20
                    // gives "1_20". Codes of 0 or below are recorded as "-1". The channel result
                    // is added before the failure is notified.
                    template.addChannelResult(
                            String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, code > 0 ? channelId + "_" + code : "-1", 0, reportCodeId, startTime, 0));
                    template.notifyFailed(channelId, code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A success is recorded as result "1" with flag 1, unlike the "-1" or
                    // channel_code result with flag 0 recorded in onError.
                    template.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, "1", 1, reportCodeId, startTime, 0));
                    // TTNativeExpressAdView.render calls a callback of this type just before
                    // expressAd.render(), so the listeners attached in onAdLoaded are in place
                    // before rendering starts.
                    template.notifyTTFeedLoad(context, ads, new NativeExpressAdCallback() {
                        @Override
                        public void onAdLoaded(final TTNativeExpressAd ad) {
                            //设置广告交互监听回调
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                /**
                                 * 广告被点击时触发该回调
                                 * @param view
                                 * @param type
                                 */
                                @Override
                                public void onAdClicked(View view, int type) {
                                    // Clicks and exposures are reported under reportCodeId, not
                                    // under the SDK position id.
                                    template.notifyADClicked(channelId, reportCodeId);
                                }

                                /**
                                 * 广告曝光时触发该回调
                                 * @param view
                                 * @param type
                                 */
                                @Override
                                public void onAdShow(View view, int type) {
                                    template.notifyADExposure(channelId, reportCodeId);
                                }

                                /**
                                 * 模板广告渲染失败时触发该回调
                                 * @param view
                                 * @param msg
                                 * @param code
                                 */
                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    ZCLogger.e(TAG, "onRenderFail:" + "ErrorCode:" + code + "--ErrorMsg:" + msg);
                                    // Only the message reaches the template; the error code is
                                    // only logged.
                                    template.notifyRenderFail(msg);
                                }

                                /**
                                 * 模板广告渲染成功时触发该回调
                                 * @param view
                                 * @param width
                                 * @param height
                                 */
                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // A successful render is only logged (at error level), and the
                                    // template is not notified.
                                    ZCLogger.e(TAG, "onRenderSuccess:");
                                }

                            });
                            //设置dislike弹窗
                            ad.setDislikeCallback(((Activity) template.getContext()), new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int position, String value) {
                                    // Choosing a dislike reason passes this ad's express view to
                                    // the template as closed. Cancelling the dialog does nothing.
                                    template.notifyADClosed(ad.getExpressAdView());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            //APP下载监听
                            if (ad.getInteractionType() == 4) {
                                ad.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {
                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes,
                                                                 long currBytes,
                                                                 String fileName,
                                                                 String appName) {
                                        // Every progress callback after the first leaves the flag
                                        // unchanged.
                                        if (!downloadStarted) {
                                            downloadStarted = true;
                                        }
                                    }

                                    @Override
                                    public void onDownloadPaused(long totalBytes,
                                                                 long currBytes,
                                                                 String fileName,
                                                                 String appName) {
                                    }

                                    @Override
                                    public void onDownloadFailed(long totalBytes,
                                                                 long currBytes,
                                                                 String fileName,
                                                                 String appName) {
                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes,
                                                                   String fileName,
                                                                   String appName) {
                                    }

                                    @Override
                                    public void onInstalled(String fileName, String appName) {
                                    }
                                });
                            }
                        }
                    });
                    //上报渠道结果
                    AdApi.reportChannelResults(context, reportCodeId, -2, template.getChannelResultMap());
                }

            });
        } catch (Exception e) {
            // Any exception raised while setting up or sending the request is reported as error
            // code 0 with the exception's message.
            e.printStackTrace();
            template.notifyFailed(channelId, 0, e.getMessage());
        } catch (Error e) {
            // Errors are caught as well, and their class name is appended to the message. For
            // example, an Error with a null message produces "null:OutOfMemoryError".
            e.printStackTrace();
            template.notifyFailed(channelId, 0, e.getMessage()+":"+e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():"+e.getMessage()+"--e.getClass().getSimpleName():"+e.getClass().getSimpleName());
        }
    }

}
