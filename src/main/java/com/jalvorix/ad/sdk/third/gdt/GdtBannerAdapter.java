/*
 * Loads and shows a banner through the GDT BannerView for one channel of a JalvoRixBanner.
 * onBannerEvent checks for an Activity host and a valid network. It then takes the app and
 * position ids from the cached code mapping, or requests and saves the mapping when the cached one
 * is incomplete, and calls loadBanner. loadBanner destroys the previous view, clears the container
 * except the inner overlay view, and wires the SDK callbacks to the banner's notify and report
 * methods. The three refresh fields are shared by the exposure callback, the delayed refresh task,
 * the close callback and release, and they keep their last values across loads.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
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
 * 广点通广告平台 旧接口
 */
public class GdtBannerAdapter extends BannerHandler {
    /**
     * Banner of the latest load. Each load replaces it, and the refresh task compares against it
     * to tell whether a newer load has happened.
     */
    private BannerView bannerView;
    private boolean showCloseButton = false; // 默认不展示关闭按钮
    private boolean refreshEnabled = false; // 默认不自动刷新
    /**
     * Seconds between self-driven reloads. It stays 0, which means no refresh is scheduled, until
     * an exposure finds a BANNER_SWIPER_SETTING extra.
     */
    private int refreshIntervalSeconds; // 刷新时间间隔

    /**
     * Entry point for one channel. A non-Activity context fails at once with code 0, because the
     * BannerView is built with an Activity. An invalid network returns without any notify call.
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

        // The cache is looked up by channel and code id. The mapping counts as usable only when
        // both the app id and the position id are non-empty; otherwise the config is requested
        // again.
        AdConfigBean adConfig = AdApi.getCachedConfig(banner.getContext(), channel, banner.getAdConfiguration().getCodeId());
        if (adConfig == null || adConfig.getMapping() == null
                || TextUtils.isEmpty(adConfig.getMapping().getAppId())
                || TextUtils.isEmpty(adConfig.getMapping().getPosId())) {
            // onSuccess is empty. Loading happens in onResult, which also receives the raw json
            // that saveConfig needs.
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
                        // Saved under the code id string followed by the channel, so code id
                        // "1001" with channel 2 gives the key "10012". Only complete mappings
                        // reach this save.
                        AdApi.saveConfig(banner.getContext(), banner.getAdConfiguration().getCodeId() + channel, json);
                        loadBanner(activity, banner, channel, mapping.getAppId(),
                                mapping.getPosId(),
                                banner.getAdConfiguration().getCodeId(), mapping);
                    } else {
                        // A fetched mapping without both ids fails the channel with code 0 and is
                        // not saved.
                        banner.notifyFailed(channel, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    banner.notifyFailed(channel, code, msg);
                }
            });
        } else {
            loadBanner(activity, banner, channel, adConfig.getMapping().getAppId(),
                    adConfig.getMapping().getPosId(),
                    banner.getAdConfiguration().getCodeId(), adConfig.getMapping());
        }
    }

    /**
     * Runs on every load and refresh. Any Exception or Error thrown while building or starting the
     * view is caught and turned into notifyFailed with code 0.
     */
    private void loadBanner(final Activity activity, final JalvoRixBanner banner, final int channel,
                            String appId,
                            final String posId,
                            final String codeId, final AdCodeMapping mapping) {
        try {
            // Captured once and shared by both the failure result and the exposure result of this
            // load.
            final long start_time = System.currentTimeMillis();
            // 1. 释放
            release();

            // 2. 清除view
            ViewGroup adContainer = banner.getAdContainer();
            // Only the inner view survives the clear. Every other child, including the previous
            // BannerView, is removed.
            final ZCAdInnerView innerView = banner.getBannerInnerView();
            removeChildViewsExcept(adContainer, innerView);

            // 3. 实例化
            bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
            // Refresh is instead driven by the delayed task posted from onADExposure.
            bannerView.setRefresh(0); // 关闭 SDK 自带的自动刷新

            // 4. 监控
            bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // The result code joins channel and error code with an underscore when the
                    // error code is positive, so channel 3 with error 5004 records "3_5004". Zero
                    // or negative codes record "-1".
                    int errCode = adError.getErrorCode();
                    ZCLogger.e("GdtBanner", "ErrorCode:" + errCode + "--ErrorMsg:" + adError.getErrorMsg());
                    banner.addChannelResult(String.valueOf(channel),
                            AdApi.buildChannelResult(channel, errCode > 0 ? channel + "_" + errCode : "-1",
                                    0, posId, start_time, 0));
                    banner.notifyFailed(channel, errCode, adError.getErrorMsg());
                }

                @Override
                public void onADReceiv() {
                    try {
                        // Exceptions and Errors thrown by the ready listener are caught and
                        // printed, so they do not propagate back into the SDK callback.
                        banner.notifyReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADExposure() {
                    // Records a success result with code "1", then adds the inner view if it is
                    // not already a child. Being added after the banner, it draws on top of it.
                    banner.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel, "1",
                            1, posId, start_time, 0));
                    if (innerView != null) {
                        if (adContainer.indexOfChild(innerView) < 0) {
                            adContainer.addView(innerView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    banner.reportShown(channel, posId);
                    // The channel result map gathered so far is reported once the ad is exposed.
                    AdApi.reportChannelResults(activity, codeId, -2, banner.getChannelResultMap());

                    AdResponse showStrategyInfo = banner.getAdShowStrategyInfo();
                    if (showStrategyInfo != null && showStrategyInfo.getSchedule() != null
                            && !CollectionUtils.isEmpty(showStrategyInfo.getSchedule().getExtras())) {
                        // Only the first BANNER_SWIPER_SETTING extra with a non-null
                        // parseReportConfig is applied. If no such extra exists, the three fields
                        // keep the values from an earlier exposure.
                        List<AdExtra> extraList = showStrategyInfo.getSchedule().getExtras();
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
                    if (innerView != null) {
                        // The inner view receives the resolved close-button flag and interval. The
                        // last argument is always passed empty.
                        innerView.applySettings(codeId, showCloseButton, refreshIntervalSeconds, "");
                    }
                    // A reload is scheduled only when the interval is positive and refresh is
                    // enabled. An interval of 30 posts the task for 30000 ms on the UI thread.
                    if (refreshIntervalSeconds > 0 && refreshEnabled) {
                        // Captures this load's view so the task can tell whether a newer load has
                        // replaced it.
                        final BannerView loadedView = bannerView;
                        UIThread.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Checked again when the delay ends because a close or release
                                // during the delay clears refreshEnabled, and a later load
                                // replaces bannerView.
                                if (!refreshEnabled || loadedView != bannerView) {
                                    return;
                                }

                                // On an invalid network this reload is skipped. Nothing
                                // reschedules it until another exposure happens.
                                if(NetworkUtils.isInvalid(activity)) {
                                    return;
                                }

                                banner.loadAd();
                            }
                        }, refreshIntervalSeconds * 1000);
                    }
                }

                @Override
                public void onADClicked() {
                    banner.reportClick(channel, posId);
                }

                @Override
                public void onADClosed() {
                    // Any pending refresh task sees the cleared flag and returns without
                    // reloading.
                    refreshEnabled = false; // 关闭后停止刷新
                    banner.notifyClosed();
                }
            });
            // The view is added before loadAD, so it is already in the container when the SDK
            // delivers the ad.
            adContainer.addView(bannerView);

            // 5. 显示
            bannerView.loadAD();

        } catch (Exception e) {
            e.printStackTrace();
            banner.notifyFailed(channel, 0, e.getMessage());
        } catch (Error error) {
            error.printStackTrace();
            // Errors such as a missing SDK class report their message with the simple class name
            // appended, for example "msg:NoClassDefFoundError".
            banner.notifyFailed(channel, 0, error.getMessage()+":"+error.getClass().getSimpleName());
            ZCLogger.e("GdtBanner", "Error--e.getMessage():" + error.getMessage() + "--e.getClass().getSimpleName():" + error.getClass().getSimpleName());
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
     * Acts only when a view exists. Clearing refreshEnabled makes any pending refresh task return,
     * then the view is destroyed. The field keeps pointing at the destroyed view until the next
     * load replaces it.
     */
    @Override
    public void release() {
        if (bannerView != null) {
            refreshEnabled = false; // 关闭刷新
            bannerView.destroy();
        }
    }

}
