/*
 * Loads and shows a banner through the GDT UnifiedBannerView for one channel of a JalvoRixBanner.
 * onBannerEvent checks for an Activity host and a valid network. It then takes the app and
 * position ids from the cached code mapping, or requests and saves the mapping, and calls
 * loadUnifiedBanner. loadUnifiedBanner destroys the prior view, clears the container except the
 * inner overlay view, builds the listener, sizes and attaches the new view, and starts the load.
 * Exposure reads refresh settings from the show strategy and may schedule a reload; close and
 * release cancel that reload through the shared refreshEnabled flag.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdExtra;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.BannerHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

import java.util.List;

/**
 * 广点通广告平台 统一接口
 */
public class GdtUnifiedBannerAdapter extends BannerHandler {
    private static final String TAG = "e";

    /**
     * View of the latest load. Each loadUnifiedBanner replaces it, and the refresh task compares
     * against it.
     */
    private UnifiedBannerView unifiedBannerView;

    private boolean showCloseButton = false; // 默认不展示关闭按钮
    private boolean refreshEnabled = false; // 默认不自动刷新
    /**
     * Stays 0, which means no refresh, until an exposure finds a BANNER_SWIPER_SETTING extra. All
     * three settings keep their earlier values when a later strategy lacks that extra.
     */
    private int refreshIntervalSeconds; // 刷新时间间隔

    /**
     * Fails with code 0 for a non-Activity context, because the view is built with an Activity. An
     * invalid network returns without any notify call.
     */
    @Override
    protected void onBannerEvent(final JalvoRixBanner banner, final int channel) {
        Context context = banner.getContext();
        if(!(context instanceof Activity)) {
            banner.notifyFailed(channel, 0, "只支持 Activity 宿主");
            return;
        }

        final Activity activity = (Activity) context;
        if(NetworkUtils.isInvalid(activity)) {
            return;
        }

        // A cached mapping is used only when it has both a non-empty app id and a non-empty
        // position id.
        AdConfigBean adConfig = AdApi.getCachedConfig(banner.getContext(), channel, banner.getAdConfiguration().getCodeId());
        if (adConfig == null || adConfig.getMapping() == null
                || TextUtils.isEmpty(adConfig.getMapping().getAppId())
                || TextUtils.isEmpty(adConfig.getMapping().getPosId())) {
            // Loading is done in onResult, which receives the raw json that saveConfig needs.
            // onSuccess is empty.
            AdApi.requestConfig(activity, channel, banner.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>() {
                @Override
                public void onSuccess(AdConfigBean bean) {

                }

                @Override
                public void onResult(String json, AdConfigBean bean) {
                    super.onResult(json, bean);
                    AdCodeMapping mapping = bean.getMapping();
                    if (mapping != null && !TextUtils.isEmpty(mapping.getAppId())
                            && !TextUtils.isEmpty(mapping.getPosId())) {
                        // Saved under the code id string followed by the channel, so "1001" with
                        // channel 3 gives the key "10013".
                        AdApi.saveConfig(banner.getContext(), banner.getAdConfiguration().getCodeId() + channel, json);
                        loadUnifiedBanner(activity, banner, channel, mapping.getAppId(),
                                mapping.getPosId(),
                                banner.getAdConfiguration().getCodeId(), mapping);
                    } else {
                        // A fetched mapping without both ids fails with code 0 and is not saved.
                        banner.notifyFailed(channel, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    banner.notifyFailed(channel, code, msg);
                }
            });
        } else {
            loadUnifiedBanner(activity, banner, channel, adConfig.getMapping().getAppId(),
                    adConfig.getMapping().getPosId(),
                    banner.getAdConfiguration().getCodeId(), adConfig.getMapping());
        }
    }

    /**
     * Every load and refresh goes through here. An Exception or Error thrown while building or
     * starting the view is caught and becomes notifyFailed with code 0.
     */
    private void loadUnifiedBanner(final Activity activity, final JalvoRixBanner banner, final int channel,
                                   String appId,
                                   final String posId,
                                   final String codeId, final AdCodeMapping config) {
        try {
            //1. 开始时间
            final long start_time = System.currentTimeMillis();
            //2. 释放
            release();
            //3. 清除view
            ViewGroup adContainer = banner.getAdContainer();
            // Only the inner view survives the clear, so the previous UnifiedBannerView is removed
            // along with any other child.
            final ZCAdInnerView innerView = banner.getBannerInnerView();
            removeChildViewsExcept(adContainer, innerView);
            //4. 监控
            UnifiedBannerADListener bannerlistener = new UnifiedBannerADListener() {
                /**
                 * 请求广告条数据失败后调用
                 *
                 */
                public void onNoAD(AdError adError) {
                    int errCode = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + errCode + "--ErrorMsg:" + adError.getErrorMsg());
                    // The result code joins channel and error with an underscore when the error is
                    // positive, so channel 2 with error 5004 gives "2_5004". Otherwise it is "-1".
                    banner.addChannelResult(String.valueOf(channel),
                            AdApi.buildChannelResult(channel, errCode > 0 ? channel + "_" + errCode : "-1",
                                    0, posId, start_time, 0));
                    banner.notifyFailed(channel, errCode, adError.getErrorMsg());
                }

                /**
                 * 广告条数据加载成功回调
                 */
                public void onADReceive() {
                    try {
                        // Exceptions and Errors from the ready listener are caught and printed, so
                        // they do not reach the SDK callback.
                        banner.notifyReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 当广告条在视图窗口中曝光后调用
                 */
                public void onADExposure() {
                    // Records a success result with code "1", then adds the inner view if it is
                    // not already a child of the container.
                    banner.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel, "1",
                            1, posId, start_time, 0));
                    if (innerView != null) {
                        if (adContainer.indexOfChild(innerView) < 0) {
                            adContainer.addView(innerView,
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    banner.reportShown(channel, posId);
                    // The channel results collected so far are reported once exposure happens.
                    AdApi.reportChannelResults(activity, codeId, -2, banner.getChannelResultMap());
                    AdResponse showStrategyInfo = banner.getAdShowStrategyInfo();
                    if (showStrategyInfo != null && showStrategyInfo.getSchedule() != null
                            && !CollectionUtils.isEmpty(showStrategyInfo.getSchedule().getExtras())) {
                        List<AdExtra> extraList = showStrategyInfo.getSchedule().getExtras();
                        // The first BANNER_SWIPER_SETTING extra with a non-null parseReportConfig
                        // supplies the interval, the close-button flag and the enabled flag, and
                        // the loop stops there.
                        for (int i = 0; i < extraList.size(); i++) {
                            AdExtra adExtra = extraList.get(i);
                            if (TextUtils.equals(adExtra.getText(), "BANNER_SWIPER_SETTING") && adExtra.parseReportConfig() != null) {
                                refreshIntervalSeconds = adExtra.parseReportConfig().getInterval();
                                showCloseButton = adExtra.parseReportConfig().getData();
                                refreshEnabled = adExtra.parseReportConfig().getEnabled();
                                break;
                            }
                        }
                    }
                    if(innerView != null) {
                        innerView.applySettings(codeId, showCloseButton, refreshIntervalSeconds, "");
                    }
                    // A 15-second interval with refresh enabled posts the task for 15000 ms on the
                    // UI thread. A zero interval or a disabled flag schedules nothing.
                    if (refreshIntervalSeconds > 0 && refreshEnabled) {
                        // Captured so the task can detect that a newer load has replaced the view.
                        final UnifiedBannerView loadedView = unifiedBannerView;
                        UIThread.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // A close or release during the delay clears refreshEnabled, and
                                // a later load replaces unifiedBannerView; this check then skips
                                // the reload.
                                if (!refreshEnabled || loadedView != unifiedBannerView) {
                                    return;
                                }

                                // On an invalid network the reload is skipped. Nothing reschedules
                                // it until another exposure happens.
                                if(NetworkUtils.isInvalid(activity)) {
                                    return;
                                }

                                banner.loadAd();
                            }
                        }, refreshIntervalSeconds * 1000);
                    }
                }

                /**
                 * 广告条关闭后调用
                 */
                public void onADClosed() {
                    // A pending refresh task sees the cleared flag at its check and returns
                    // without reloading.
                    refreshEnabled = false; // 关闭后停止刷新
                    banner.notifyClosed();
                }

                /**
                 * 广告条被点击时调用
                 */
                public void onADClicked() {
                    banner.reportClick(channel, posId);
                }

                /**
                 * 因广告点击离开应用时调用
                 */
                public void onADLeftApplication() {
                }

                /**
                 * 当点击广告条后打开浮层时触发
                 */
                public void onADOpenOverlay() {
                }

                /**
                 * 当点击广告条后关闭浮层时触发
                 */
                public void onADCloseOverlay() {
                }

            };

            //5. 实例化
            unifiedBannerView = new UnifiedBannerView(activity, appId,
                    posId, bannerlistener);
            // Width and height are used as exact pixel layout params only when both are positive,
            // so 640 and 100 give a 640x100 view. Zero, or a negative constant such as
            // MATCH_PARENT (-1), falls back to the container's default layout params.
            int width = banner.getAdConfiguration().getImgAcceptedWidth();
            int height = banner.getAdConfiguration().getImgAcceptedHeight();
            if(width > 0 && height > 0) {
                adContainer.addView(unifiedBannerView,
                        new ViewGroup.LayoutParams(
                                width,
                                height));
            } else {
                adContainer.addView(unifiedBannerView);
            }
            // Refresh is driven by the delayed task from onADExposure instead. This call comes
            // after the view is attached and before loadAD.
            unifiedBannerView.setRefresh(0); // 关闭 SDK 自带的自动刷新

            //6. 显示
            unifiedBannerView.loadAD();

        } catch (Exception e) {
            e.printStackTrace();
            banner.notifyFailed(channel, 0, e.getMessage());
        } catch (Error error) {
            error.printStackTrace();
            // Errors such as a missing SDK class report their message with the simple class name
            // appended, for example "msg:NoClassDefFoundError".
            banner.notifyFailed(channel, 0, error.getMessage()+":"+error.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + error.getMessage() + "--e.getClass().getSimpleName():" + error.getClass().getSimpleName());
        }
    }

    /**
     * Walks from the last child down. With children [A, inner, B], i=2 removes B, i=1 keeps inner
     * and i=0 removes A, leaving only inner. A null inner view removes every child.
     */
    private void removeChildViewsExcept(ViewGroup container, ZCAdInnerView innerView) {
        if (container.getChildCount() > 0) {
            // 倒序移除，避免移除后下标错位漏删
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if(innerView == null || i != container.indexOfChild(innerView)) {
                    container.removeViewAt(i);
                }
            }
        }
    }

    /**
     * Acts only when a view exists. Clearing refreshEnabled makes a pending refresh task return,
     * then the view is destroyed. The field keeps the destroyed view until the next load replaces
     * it.
     */
    @Override
    public void release() {
        if (unifiedBannerView != null) {
            refreshEnabled = false; // 关闭刷新
            unifiedBannerView.destroy();
        }
    }

}
