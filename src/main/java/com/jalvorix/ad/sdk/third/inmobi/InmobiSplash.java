/*
 * Shows an InMobi native ad as a splash screen inside the host's ad container and dismisses it
 * when a countdown runs out or the user skips. onSplashEvent finds the app and placement IDs, from
 * a cached config or a network request. It then hands them to loadNativeAd, which starts the SDK,
 * builds the skip control and requests the ad. On a successful load, the ad view, an overlay that
 * watches for detach, and the skip text are added, results are reported and the timer starts.
 * Instance fields carry state across these callbacks, including the countdown, the skip text, the
 * closed flag and the download-progress notification driven by onAdStatusChanged. notifyDismissed
 * is only reached through closeSplash, which lets it fire at most once per instance.
 */
package com.jalvorix.ad.sdk.third.inmobi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.Timer;
import java.util.TimerTask;

public class InmobiSplash extends SplashHandler {
    private static final String TAG = "a";

    /**
     * A cached config is used only when its mapping has both a non-empty app ID and a non-empty
     * placement ID. Otherwise the config is requested over the network and checked the same way
     * before loading.
     */
    @Override
    protected void onSplashEvent(final JalvoRixSplash splash, final int channelId) {
        // Inmobi 必须传入 Activity
        final Context ctx = splash.getContext();
        // Any host other than an Activity fails this channel at once with code 0.
        if (!(ctx instanceof Activity)) {
            splash.notifyFailed(channelId, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) ctx;
        AdConfigBean cacheBean = AdApi.getCachedConfig(splash.getContext(), channelId, splash.getAdConfiguration().getCodeId());
        if (cacheBean != null && cacheBean.getMapping() != null && !TextUtils.isEmpty(cacheBean.getMapping().getAppId()) && !TextUtils.isEmpty(cacheBean.getMapping().getPosId())) {
            AdCodeMapping adCodeMapping = cacheBean.getMapping();
            loadNativeAd(activity, splash, channelId, adCodeMapping.getAppId(), adCodeMapping.getPosId(), cacheBean.getMapping());
        } else {
            // 从网络获取
            APICallback<AdConfigBean> callback = new APICallback<AdConfigBean>() {
                // Left empty on purpose: all handling is in onResult, which also receives the raw
                // response text that must be saved.
                @Override
                public void onSuccess(AdConfigBean data) {
                }

                @Override
                public void onResult(final String response, AdConfigBean result) {
                    super.onResult(response, result);
                    AdCodeMapping mapping = result.getMapping();
                    // A missing mapping or an empty ID fails the channel with code 0, and the
                    // response is not saved.
                    if (mapping == null || TextUtils.isEmpty(mapping.getAppId()) || TextUtils.isEmpty(mapping.getPosId())) {
                        splash.notifyFailed(channelId, 0, "codeId mapping failed");
                        return;
                    }
                    // The response is saved only after the check passes. The key is the codeId
                    // string followed by the channel number, so code "abc" with channel 5 gives
                    // "abc5".
                    AdApi.saveConfig(splash.getContext(), splash.getAdConfiguration().getCodeId() + channelId, response);
                    loadNativeAd(activity, splash, channelId, mapping.getAppId(), mapping.getPosId(), mapping);
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed config request passes the request's own code and message through to
                    // the splash unchanged.
                    splash.notifyFailed(channelId, code, msg);
                }
            };
            AdApi.requestConfig(activity, channelId, splash.getAdConfiguration().getCodeId(), callback);
        }
    }

    /**
     * Any Exception or Error thrown while setting up or starting the request is caught and
     * reported as a channel failure with code 0. For an Error, its class name is appended to the
     * message.
     */
    private void loadNativeAd(final Activity activity, final JalvoRixSplash splash, final int channelId, final String appID, final String placementId, final AdCodeMapping adCodeMapping) {
        try {
            // 请求前的开始时间
            final long startTime = System.currentTimeMillis();
            InMobiSdk.init(activity, appID);
            //初始化回调的进度阈值
            nextProgressThreshold = 0;
            final ViewGroup adContainer = splash.getAdContainer();
            adContainer.removeAllViews();
            // 倒计时时长，最长 5 秒
            this.remainingMillis = 5 * 1000;
            if (splash.getTimeout() > 0 && splash.getTimeout() < this.remainingMillis) {
                this.remainingMillis = splash.getTimeout();
            }
            final String codeId = splash.getAdConfiguration().getCodeId();
            // There are three cases. A host skip view with skip enabled gets a styled text placed
            // inside it. A host skip view without skip enabled is kept as it is and only gets the
            // click handler. With no host skip view, a text is built here for the top right of the
            // ad container.
            if (splash.getSkipView() != null) {
                if (splash.getSkipEnabled()) {
                    // The styled countdown needs a ViewGroup to hold the generated TextView. Any
                    // other view fails the channel.
                    if (!(splash.getSkipView() instanceof ViewGroup)) {
                        splash.notifyFailed(channelId, 0, "统一样式的倒计时视图只支持ViewGroup");
                        return;
                    }
                    // createSkipView also sets useSkipText, so the styled text is made visible
                    // once the ad loads.
                    createSkipView(activity, (ViewGroup) splash.getSkipView(), remainingMillis);
                }
                // A click dismisses at once, and closeSplash ignores any later timer expiry.
                splash.getSkipView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeSplash(splash, channelId);
                    }
                });
            } else {
                useSkipText = true;
                skipText = new TextView(activity);
                skipText.setBackgroundResource(R.drawable.zc_bkg_tick);
                skipText.setTextColor(Color.parseColor("#ffffff"));
                // The label shows whole seconds, truncated, so 3500 ms shows 3.
                skipText.setText(String.format("跳过 %d", (int) (this.remainingMillis / 1000)));
                skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                skipText.setGravity(Gravity.CENTER);
                // The text stays hidden until the ad loads successfully.
                skipText.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                params.rightMargin = params.topMargin = DensityUtils.dp2px(activity, 16);
                // This is added now, but the success callback clears the container and then
                // re-adds the text through attachSkipView so it sits above the ad.
                adContainer.addView(skipText, params);

                skipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeSplash(splash, channelId);
                    }
                });
            }


            // The empty overlay is stacked above the ad. When it leaves the window, its listener
            // can release the native ad.
            final InmobiSplashView splashView = new InmobiSplashView(activity);
            splashView.setOnInmobiADlistener(new InmobiSplashView.InmobiADlistener() {
                @Override
                public void onDetached() {
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the UI thread. The ad is destroyed on detach only while
                            // no status change has arrived; after onAdStatusChanged has fired
                            // once, the ad object is kept.
                            if (nativeAd != null && !downloadStarted) {
                                ZCLogger.i(TAG, "InmobiSplashView is destory");
                                nativeAd.destroy();
                                nativeAd = null;
                            }
                        }
                    });
                }
            });

            // The placement ID must parse as a long. A non-numeric value throws
            // NumberFormatException, which the outer catch reports as a channel failure.
            nativeAd = new InMobiNative(activity, Long.parseLong(placementId), new NativeAdEventListener() {
                @Override
                public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdLoadSucceeded");
                    AdApi.reportEvent(activity, channelId, codeId, placementId, "onAdLoadSucceeded");
                    // An ad that loads but reports not ready is recorded with result "-1" and
                    // fails the channel.
                    if (inMobiNative.isReady()) {
                        // Clearing the container here also removes the skip text added earlier,
                        // which is why attachSkipView runs afterwards.
                        adContainer.removeAllViews();
                        ZCLogger.i(TAG, "adContainer.getWidth()----->" + adContainer.getWidth());
                        // The ad view is sized to the container's current width. If the container
                        // has not been laid out yet, getWidth returns 0.
                        adContainer.addView(inMobiNative.getPrimaryViewOfWidth(activity, adContainer, adContainer, adContainer.getWidth()));
                        // Children added later draw above earlier ones by default, so the overlay
                        // covers the ad view.
                        adContainer.addView(splashView);
                        splash.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, "1", 1, placementId, startTime, 0));
                        // The skip text is added last so it sits above both the ad and the
                        // overlay. This happens only when the host gave no skip view.
                        attachSkipView(splash, activity, adContainer);
                        // useSkipText is true both for the text built here and for the styled text
                        // inside the host skip view.
                        if (useSkipText) {
                            ViewUtil.setVisibility(View.VISIBLE, new View[]{skipText});
                        }
                        splash.reportShown(channelId, placementId);
                        // 开始倒计时
                        startCountdown(splash, channelId);
                        AdApi.reportChannelResults(activity, codeId, -2, splash.getChannelResultMap());
                        AdApi.reportEvent(activity, channelId, codeId, placementId, "onAdReceived");
                    } else {
                        ZCLogger.e(TAG, "ErrorMsg:" + "InMobi开屏广告拉取失败");
                        splash.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, "-1", 0, placementId, startTime, 0));
                        splash.notifyFailed(channelId, 0, "InMobi开屏广告拉取失败");
                    }
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    ZCLogger.e(TAG, "ErrorMsg:" + inMobiAdRequestStatus.getMessage());
                    splash.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, "-1", 0, placementId, startTime, 0));
                    // The SDK's status message becomes the failure message, always with code 0.
                    splash.notifyFailed(channelId, 0, inMobiAdRequestStatus.getMessage());
                    AdApi.reportEvent(activity, channelId, codeId, placementId, "onAdLoadFailed");
                }

                // The full-screen and leave-application callbacks only log and do not change
                // state.
                @Override
                public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdFullScreenDismissed ");
                }

                @Override
                public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdFullScreenWillDisplay ");
                }

                @Override
                public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdFullScreenDisplayed ");
                }

                @Override
                public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onUserWillLeaveApplication ");
                }

                @Override
                public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdImpressed");
                    // Exposure is reported at impression, which is separate from and after the
                    // load success above.
                    splash.notifyExposure();
                    AdApi.reportEvent(activity, channelId, codeId, placementId, "onAdImpressed");
                }

                @Override
                public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                    ZCLogger.i(TAG, "onAdClicked ");
                    splash.reportClick(channelId, placementId);
                }

                @Override
                public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
                    // The first status change marks a download as started. From then on,
                    // onDetached no longer destroys the ad.
                    if (!downloadStarted) {
                        downloadStarted = true;
                    }
                    int downloadingStatus = inMobiNative.getDownloader().getDownloadStatus();
                    ZCLogger.i(TAG, "inMobiNative.getDownloader().getDownloadStatus()---->" + downloadingStatus);

                    try {
                        // The notification manager is created on the first status change only. On
                        // Android O and later with a target SDK of 26 or more, the channel the
                        // builder will use is created at the same time.
                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (NetworkUtils.getTargetSdkVersion(activity) >= 26) {
                                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ZCSDK_NOTIFY_DOWNLOAD",
                                            NotificationManager.IMPORTANCE_LOW);
                                    notificationManager.createNotificationChannel(channel);
                                }
                            }
                        }

                        // 0: 下载中, 1: 下载完成, 2: 下载出错
                        if (downloadingStatus == 0) {
                            int progress = inMobiNative.getDownloader().getDownloadProgress();
                            ZCLogger.i(TAG, "onAdStatusChanged STATE_DOWNLOADING---->" + progress);
                            // This throttles updates: a notification is shown only when progress
                            // reaches the threshold, which then rises by 2. Starting at 0,
                            // progress 0 notifies (threshold 2), 1 is skipped, 5 notifies
                            // (threshold 4), and 5 again notifies (threshold 6).
                            if (progress >= nextProgressThreshold) {
                                nextProgressThreshold += 2;
                                showNotification(updateProgressNotification(activity, progress + "%"));
                            }
                        } else if (downloadingStatus == 1) {
                            ZCLogger.i(TAG, "onAdStatusChanged STATE_DOWNLOADED");
                            // A completed or failed download removes the progress notification.
                            cancelNotification();
                        } else if (downloadingStatus == 2) {
                            ZCLogger.e(TAG, "onAdStatusChanged STATE_ERROR");
                            cancelNotification();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancelNotification();
                    }
                }
            });
            // The downloader is enabled before load, so its status and progress can reach
            // onAdStatusChanged.
            nativeAd.setDownloaderEnabled(true);
            nativeAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            splash.notifyFailed(channelId, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            splash.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * This only applies when the host gave no skip view. A styled text inside a host skip view
     * stays in that view.
     */
    private void attachSkipView(JalvoRixSplash splash, Activity activity, ViewGroup groupView) {
        if (splash.getSkipView() == null && skipText != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.rightMargin = params.topMargin = DensityUtils.dp2px(activity, 16);
            groupView.addView(skipText, params);
        }
    }

    /**
     * A single builder is kept so that each progress update edits the same notification.
     */
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Set once by closeSplash and never cleared, so this instance dismisses at most once.
     */
    private boolean closed = false; // 关闭标记
    private InMobiNative nativeAd;
    private Timer countdownTimer;
    /**
     * Milliseconds left in the countdown, lowered by 1000 on each tick. It can fall below zero
     * when it started at a value that is not a whole number of seconds.
     */
    protected long remainingMillis;
    private TextView skipText;
    private boolean useSkipText = false;
    private boolean downloadStarted = false;
    /**
     * The progress percentage that the next notification waits for.
     */
    private int nextProgressThreshold;

    /**
     * Any running timer is cancelled first. The initial seconds are reported at once, then a tick
     * runs every 1000 ms, with the first tick 1000 ms after the start.
     */
    private void startCountdown(final JalvoRixSplash splash, final int channelId) {
        cancelCountdown();
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            splash.notifyTick((int) (remainingMillis / 1000));
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own thread, so the countdown state and the views are
                    // changed only inside this posted UI-thread task.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            remainingMillis = remainingMillis - 1000;
                            int second = (int) (remainingMillis / 1000);
                            // The label is updated only when the skip text is one this class
                            // created, which means either no host view or a host view with skip
                            // enabled.
                            if (splash.getSkipView() == null || (splash.getSkipView() != null && splash.getSkipEnabled())) {
                                if (skipText != null) {
                                    skipText.setText(String.format("跳过 %d", second));
                                }
                            }

                            splash.notifyTick(second);
                            // With 5000 ms, the ticks report 4, 3, 2, 1, 0 and it closes on the
                            // fifth tick. With 3500 ms, the ticks leave 2500, 1500, 500 and -500.
                            // Truncation reports 2, 1, 0, 0, and it closes on the fourth tick.
                            if (remainingMillis <= 0) {
                                closeSplash(splash, channelId);
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * This empties the host's skip container and centres a hidden text in it showing the starting
     * seconds. The text becomes visible after the ad loads.
     */
    private View createSkipView(Context context, ViewGroup skipContainer, long millisTime) {
        skipContainer.removeAllViews();
        useSkipText = true;
        skipText = new TextView(context);
        skipText.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipText.setTextColor(Color.parseColor("#ffffff"));
        skipText.setText(String.format("跳过 %d", (int) (millisTime / 1000)));
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        skipText.setVisibility(View.INVISIBLE);
        skipContainer.addView(skipText, params);
        return skipText;
    }

    /**
     * Safe to call repeatedly: the timer is cancelled and cleared only when one exists.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 关闭广告
     */
    private void closeSplash(JalvoRixSplash splash, int channelId) {
        // A null splash is ignored. The closed flag means that if both a skip click and timer
        // expiry happen, only one dismissal is sent.
        if (splash == null) {
            return;
        }
        if (!closed) {
            closed = true;
        } else {
            return;
        }
        // The timer is stopped before notifying, so no tick can arrive after dismissal.
        cancelCountdown();
        splash.notifyDismissed(channelId);
    }

    private void showNotification(Notification notification) {
        if (notificationManager != null && notification != null) {
            // showNotification and cancelNotification use the same fixed ID, so each update
            // replaces the previous notification and cancel removes it.
            notificationManager.notify(2099, notification);
        }
    }

    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(2099);
        }
    }

    /**
     * The same channel ID is used when the channel is created and when it is set on the builder,
     * so the two match.
     */
    private static final String CHANNEL_ID = "id_300";

    private Notification updateProgressNotification(Context context, String text) {
        if (builder == null) {
            builder = createNotificationBuilder(context);
            // The channel is set on the builder only under the same version and target-SDK check
            // that created it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (NetworkUtils.getTargetSdkVersion(context) >= 26) {
                    builder.setChannelId(CHANNEL_ID);
                }
            }
        }
        builder.setContentText("下载进度：" + text);
        return builder.getNotification();
    }

    private Notification.Builder createNotificationBuilder(Context context) {
        // The builder is cached, so the timestamp set here stays at the time of the first progress
        // update.
        return new Notification.Builder(context)
                .setSmallIcon(com.jalvorix.ad.sdk.R.drawable.zc_adlogo_notification)
                .setAutoCancel(true)
                .setContentTitle("正在下载")
                .setWhen(System.currentTimeMillis())
                .setOngoing(false);
    }
}
