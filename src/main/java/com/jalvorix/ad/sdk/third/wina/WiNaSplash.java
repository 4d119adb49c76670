/*
 * Runs one splash ad on a given channel through a SplashAdView placed full-size in the splash's
 * container, and turns the view's listener callbacks into notifications, per-channel results and
 * event reports on the JalvoRixSplash. Two instance flags are shared between the callbacks:
 * adFinished stops a pending exposure check once the ad has ended or failed, and exposed keeps
 * exposure to a single report. Both are reset just before loadAd, so each onSplashEvent call
 * starts a fresh cycle. Exposure is reported either one second after a load, if the container
 * still covers half the screen and is visible, or when the ad closes.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.ScreenUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class WiNaSplash extends SplashHandler {

    /** 当前开屏广告是否已经完结 */
    private boolean adFinished;
    /** 当前开屏广告是否已上报曝光 */

    private boolean exposed;
    @Override
    protected void onSplashEvent(final JalvoRixSplash splash, final int channel) {
        try {
            ViewGroup container = splash.getAdContainer();
            // startTime is passed to every channel result built in the callbacks below.
            final long startTime = System.currentTimeMillis();
            final Context context = splash.getContext();
            // The timeout is kept inside (0, 5000) ms with 5000 as the fallback: a configured 3000
            // stays 3000, while 0, negative values, 5000 or 8000 all become 5000.
            final long timeOut = splash.getTimeout() > 0
                    && splash.getTimeout() < 5 * 1000 ? splash.getTimeout()
                    : 5 * 1000;
            final SplashAdView splashView = new SplashAdView(context, channel, splash.getAdConfiguration().getCodeId(),
                    timeOut, splash.getSkipView(), splash.getSkipEnabled(), splash.getAdShowStrategyInfo());
            splashView.setAdListener(new SplashAdListener() {

                @Override
                public void onAdFinished() {
                    // Marking the ad finished lets a pending exposure check return without
                    // reporting.
                    adFinished = true;
                    splash.notifyDismissed(channel);
                }

                @Override
                public void onAdTick(int seconds) {
                    splash.notifyTick(seconds);
                }


                @Override
                public void onAdFailed(int errorCode, String errorMessage) {
                    ZCLogger.e("WiNaSplash", "onAdFailed--code:" + errorCode + "--message:" + errorMessage);
                    adFinished = true;
                    // A positive error code is recorded as "channel_code", so channel 5 with code
                    // 102 gives "5_102"; zero or negative codes are recorded as "-1".
                    splash.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel, errorCode > 0 ? channel + "_" + errorCode : "-1", 0, "0", startTime, 0));
                    splash.notifyFailed(channel, errorCode, errorMessage);

                    AdApi.reportEvent(context, channel, splash.getAdConfiguration().getCodeId(), "onFailed");

                }

                @Override
                public void onAdLoaded(WinaAdItem info) {
                    int resultChannelId = channel;
                    // For channel 3 the result is stored under the channel carried by the loaded
                    // item. reportShown and reportEvent still use the outer channel.
                    if (info != null && channel == 3) {
                        resultChannelId = info.getChannel();
                    }
                    splash.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));

                    // Channel results are reported only after the success result has been added to
                    // the map.
                    AdApi.reportChannelResults(context, splash.getAdConfiguration().getCodeId(),
                            -2, splash.getChannelResultMap());

                    splash.reportShown(channel, "");
                    AdApi.recordShowTime(context, splash.getAdConfiguration().getCodeId(),
                            System.currentTimeMillis());


                    AdApi.reportEvent(context, channel, splash.getAdConfiguration().getCodeId(), "onAdShown");

                    //监测开屏view的大小
                    final int screenWidth = ScreenUtils.getScreenWidth(context);
                    final int screenHeight = ScreenUtils.getScreenHeight(context);
                    // Exposure is scheduled only if the container covers at least half the screen
                    // area: on a 1080x1920 screen the threshold is 1036800 pixels, so a 1080x900
                    // container (972000) is skipped.
                    if ((container.getWidth() * container.getHeight()) < (screenWidth * screenHeight) / 2) {
                        return;
                    }
                    if (container.getAlpha() < 0.5 ||
                            container.getVisibility() != View.VISIBLE) {
                        // view的透明度小于0.5，或者view不可见时不上报曝光
                        return;
                    }

                    // The checks are repeated after the delay because the container may have
                    // shrunk, faded or been hidden meanwhile, and the activity may be gone or the
                    // ad already finished or failed.
                    final Runnable exposureCheck = new Runnable() {
                        @Override
                        public void run() {
                            if (!isActivityValid(context)) {
                                return;
                            }
                            if (adFinished) {
                                return;
                            }
                            if ((container.getWidth() * container.getHeight()) < (screenWidth * screenHeight) / 2) {
                                return;
                            }
                            if (container.getAlpha() < 0.5 ||
                                    container.getVisibility() != View.VISIBLE) {
                                // view的透明度小于0.5，或者view不可见时不上报曝光
                                return;
                            }
                            reportExposure(context, channel, splashView, splash);
                        }
                    };
                    // The one second delay means the ad must stay shown that long before this path
                    // reports exposure.
                    UIThread.getInstance().postDelayed(exposureCheck, 1000);
                }

                @Override
                public void onAdExposed() {
                }

                @Override
                public void onAdClosed() {
                    // Closing reports exposure even if the delayed check never fired or returned
                    // early; the exposed flag in reportExposure keeps this from repeating a report
                    // already made.
                    reportExposure(context, channel, splashView, splash);
                    splash.notifyDismissed(channel);

                }

                @Override
                public void onAdClicked() {

                }
            });

            // Earlier content is cleared so the splash view is the container's only child, filling
            // it both ways.
            container.removeAllViews();
            container.addView(splashView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Flags are reset before loadAd so callbacks from this load see a fresh state.
            adFinished = false;
            exposed = false;
            splashView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            ZCLogger.e("WiNaSplash", "Error--e.getMessage():" + e.getMessage());
            splash.notifyFailed(channel, 0, e.getMessage());
        }
    }

    /**
     * Synchronized with the exposed flag so the delayed check and onAdClosed can both call it
     * while exposure is notified and reported only once; a null view or splash is ignored.
     */
    private synchronized void reportExposure(Context context, int channel, SplashAdView splashView, JalvoRixSplash splash) {
        if (splashView != null && splash != null && !exposed) {
            exposed = true;
            splashView.onExposure();
            splash.notifyExposure();
            AdApi.reportEvent(context, channel, splash.getAdConfiguration().getCodeId(), "onAdExposure");
        }
    }

    /**
     * Non-Activity contexts count as valid; for an Activity the result is the negation of
     * NetworkUtils.isInvalid.
     */
    private boolean isActivityValid(Context context){
        if (context instanceof Activity){
            return !NetworkUtils.isInvalid((Activity) context);
        }
        return true;
    }
}
