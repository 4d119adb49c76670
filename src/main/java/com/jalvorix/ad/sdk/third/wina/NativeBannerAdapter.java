/*
 * Runs one banner load for a JalvoRixBanner on a given channel. It checks the host, releases any
 * earlier BannerAdView, clears the ad container, then adds a fresh BannerAdView and starts its
 * load. The BannerAdListener wired in between records a per-channel result on the banner, reports
 * results and show time through AdApi on success, and forwards ready, shown, closed and failure
 * events. After a success it reads a swiper setting from the schedule extras and may post a
 * delayed banner.loadAd() on the UI thread. The bannerView and refreshEnabled fields tie such
 * delayed reloads to the load that scheduled them.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdExtra;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.BannerHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

import java.util.List;

public class NativeBannerAdapter extends BannerHandler {

    /**
     * Replaced on every onBannerEvent. release() destroys the old view but leaves this reference
     * pointing at it until the new view is assigned.
     */
    private BannerAdView bannerView; //banner 的实际显示的容器。
    /**
     * These three fields keep their values across loads; only refreshEnabled is cleared, by
     * release() and by closing. A later load that finds no swiper extra therefore passes the
     * earlier swiperLoop and swiperInterval to the inner view.
     */
    private boolean swiperLoop = false; //是否轮播
    private boolean refreshEnabled = false; //是否支持自动刷新界面
    private int swiperInterval; //广告位自动刷新间隔（秒）

    @Override
    public void onBannerEvent(final JalvoRixBanner banner, final int channelId) {
        try {
            //只支持 Activity 作为宿主
            if (!(banner.getContext() instanceof Activity)) {
                banner.notifyFailed(channelId, 0, "只支持 Activity 宿主");
                return;
            }
            // Captured before any work and used as the start time in both the success and the
            // error channel results.
            final long startTime = System.currentTimeMillis();
            final Activity activity = (Activity) banner.getContext();

            // An invalid network ends the attempt here, with neither a failure nor a success
            // callback to the banner.
            if (NetworkUtils.isInvalid(activity)) {
                return;
            }
            //清除旧的广告实例对象，进行重新初始化操作。
            release();

            final ViewGroup container = banner.getAdContainer();//决定广告显示的容器
            final ZCAdInnerView innerView = banner.getBannerInnerView(); //Banner 内部附加的 view，可能为空
            // Runs after release(), so the destroyed old view is taken out of the container here
            // while the inner view stays attached.
            clearOtherChildren(container, innerView);

            final String code = banner.getAdConfiguration().getCodeId();
            bannerView = new BannerAdView(banner.getContext(), channelId, code, banner.getAdShowStrategyInfo());

            bannerView.setAdListener(new BannerAdListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.e("WiNaBanner", "ErrorCode:" + errorCode + "--ErrorMsg:" + errorMessage);
                    // Error codes above 0 are reported as channelId_errorCode, for example 5_204 for
                    // channelId 5 and code 204. All others are reported as -1.
                    banner.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_" + errorCode : "-1", 0, "0", startTime, 0));
                    banner.notifyFailed(channelId, errorCode, errorMessage);
                }

                @Override
                public void onAdLoaded(WinaAdItem ad) {
                    int resultChannelId = channelId;
                    // Only when channelId is 3 is the channel taken from the loaded item.
                    if (ad != null && channelId == 3) {
                        resultChannelId = ad.getChannel();
                    }
                    // The success record is added before reportChannelResults, so the reported map
                    // already contains this channel's result.
                    banner.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));
                    bannerView.setCloseBtnVisibility(View.VISIBLE);
                    // The inner view is added only when it is not already a child, so repeated
                    // successful loads never attach it twice.
                    if (innerView != null && container.indexOfChild(innerView) < 0) {
                        container.addView(innerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    //上报结果
                    AdApi.reportChannelResults(banner.getContext(), code, -2, banner.getChannelResultMap());
                    //记录广告位最近一次广告展示的时间
                    AdApi.recordShowTime(banner.getContext(), code, System.currentTimeMillis());

                    //将Banner展示结果返回。
                    banner.reportShown(channelId, "");

                    AdResponse adShowStrategyInfo = banner.getAdShowStrategyInfo();
                    // Each link of the strategy, schedule and extras chain is checked. A null
                    // anywhere, or an empty extras list, leaves the swiper fields as they were.
                    if (adShowStrategyInfo != null && adShowStrategyInfo.getSchedule() != null && !CollectionUtils.isEmpty(adShowStrategyInfo.getSchedule().getExtras())) {
                        List<AdExtra> adExtras = adShowStrategyInfo.getSchedule().getExtras();//扩展参数
                        for (int i = 0; i < adExtras.size(); i++) {
                            AdExtra extra = adExtras.get(i);
                            // Only the first BANNER_SWIPER_SETTING extra with a non-null parsed
                            // config is used. A matching extra whose config is null is skipped,
                            // and the scan goes on.
                            if (TextUtils.equals(extra.getText(), "BANNER_SWIPER_SETTING")) {
                                if (extra.parseReportConfig() != null) {
                                    swiperInterval = extra.parseReportConfig().getInterval();
                                    swiperLoop = extra.parseReportConfig().getData();
                                    refreshEnabled = extra.parseReportConfig().getEnabled();
                                    break;
                                }
                            }
                        }
                    }
                    //将轮播设置传给内部 view
                    if (innerView != null) {
                        innerView.applySettings(code, swiperLoop, swiperInterval, bannerView.getAdId());
                    }

                    // Example: an interval of 30 with refresh enabled posts a reload 30 000 ms
                    // later. An interval of 0, or refresh off, schedules nothing, but the swiper
                    // settings have still reached the inner view.
                    if (swiperInterval > 0 && refreshEnabled) {
                        final BannerAdView loadedView = bannerView;
                        UIThread.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Re-checked when the task runs. Closing or destroy clears
                                // refreshEnabled, and a later load replaces bannerView, either of
                                // which turns a pending reload into a no-op.
                                if (!refreshEnabled || loadedView != bannerView) {
                                    return;
                                }
                                if (NetworkUtils.isInvalid(activity)) {
                                    return;
                                }
                                banner.loadAd();
                            }
                        }, swiperInterval * 1000);
                    }
                }

                @Override
                public void onAdShown() {
                    banner.reportShown(channelId, "");
                }

                @Override
                public void onAdReady() {
                    try {
                        // An Exception or Error thrown from notifyReady is printed rather than
                        // propagated back into the view's listener call.
                        banner.notifyReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error error) {
                        error.printStackTrace();
                    }
                }

                @Override
                public void onADClosed() {
                    //关闭后不再自动刷新
                    refreshEnabled = false;
                    // The view is only hidden, not removed or destroyed. The next onBannerEvent
                    // disposes of it through release() and the child clearing.
                    bannerView.setVisibility(View.GONE);
                    banner.notifyClosed();
                }
            });
            // An explicit size is used only when both accepted dimensions are positive. For
            // example, 0 x 100 falls back to addView without layout params.
            int bannerWidth = banner.getAdConfiguration().getImgAcceptedWidth();
            int bannerHeight = banner.getAdConfiguration().getImgAcceptedHeight();

            if (bannerWidth > 0 && bannerHeight > 0) {
                container.addView(bannerView, new ViewGroup.LayoutParams(bannerWidth, bannerHeight));
            } else {
                container.addView(bannerView);
            }
            // Started last, so any listener callback finds the listener set and bannerView already
            // in the container.
            bannerView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            banner.notifyFailed(channelId, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            // Errors get their class name appended. For example, message "x" from a
            // NoClassDefFoundError is reported as "x:NoClassDefFoundError".
            banner.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("WiNaBanner", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Removes every child except innerView, walking from the last index down. Example: children
     * [A, inner, B]: index 2 removes B, index 1 keeps inner, index 0 removes A, leaving [inner].
     */
    private void clearOtherChildren(ViewGroup container, ZCAdInnerView innerView) {
        if (container.getChildCount() > 0) {
            //倒序遍历，移除时不会跳过后面的子 view
            for (int idx = container.getChildCount() - 1; idx >= 0; idx--) {
                //保留内部 view
                if (innerView != null && idx == container.indexOfChild(innerView)) {
                    continue;
                }
                container.removeViewAt(idx);//移除所有的子view
            }
        }
    }

    @Override
    public void release() {
        // Does nothing before the first load. Afterwards it clears refreshEnabled, so any reload
        // task still pending sees refresh off and returns.
        if (bannerView != null) {
            refreshEnabled = false;
            bannerView.destroy();
        }
    }
}
