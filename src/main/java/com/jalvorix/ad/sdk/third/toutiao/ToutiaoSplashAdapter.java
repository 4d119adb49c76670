/*
 * Loads a splash ad from a third-party ad SDK into the host splash's container. It first resolves
 * the channel's app id and position id, from a cached config or from a config request that is then
 * saved, and only then builds the AdSlot and starts the load. On load the ad view is attached and
 * an interaction listener is bound. When the ad is shown, a one-second countdown starts if the
 * host supplied a skip view. The countdown fields, the skip button and the finished flag are
 * shared across these callbacks, and finishSplash is the one exit for skip clicks, SDK skip or
 * time-over, and the countdown reaching zero. Every failure path reports through notifyFailed with
 * the channel id.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash adapter for one channel. The finished flag is never reset, so an instance reports dismissal
 * at most once.
 */
public class ToutiaoSplashAdapter extends SplashHandler {
    /**
     * Set by finishSplash before it dismisses; every dismissal route passes through that check.
     */
    private boolean finished = false;
    /**
     * Non-null only while a countdown is scheduled; cancelCountdown nulls it so a later
     * startCountdown can create a fresh one.
     */
    private Timer countdownTimer;
    private TextView skipButton;
    /**
     * Remaining display time in milliseconds, set once per request and lowered by 1000 on each
     * tick on the UI thread.
     */
    protected int countdownMillis;
    /**
     * True once createSkipButton has built the button; onAdShow uses it to reveal the button,
     * which starts out INVISIBLE.
     */
    private boolean skipVisible = false;
    private static final String TAG = "h";

    /**
     * The host context must be an Activity because it is later checked with isFinishing and passed
     * to config and event reporting. A cached mapping is used only when it has both an app id and
     * a position id; otherwise the config is fetched first and the ad is requested from the
     * callback.
     */
    @Override
    protected void onSplashEvent(final JalvoRixSplash splash, final int channelId) {
        Context context = splash.getContext();
        if(!(context instanceof Activity)) {
            splash.notifyFailed(channelId, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity)context;

        // The lookup is keyed by context, channel id and the host code id.
        AdConfigBean adMapBean = AdApi.getCachedConfig(splash.getContext(), channelId, splash.getAdConfiguration().getCodeId());
        if(null == adMapBean
                || null == adMapBean.getMapping()
                || TextUtils.isEmpty(adMapBean.getMapping().getAppId())
                || TextUtils.isEmpty(adMapBean.getMapping().getPosId())) {
            AdApi.requestConfig(activity, channelId, splash.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>() {
                @Override
                public void onResult(String response, AdConfigBean result) {
                    super.onResult(response, result);
                    // The fetched mapping goes through the same two-id check as the cached one
                    // before it is saved or used.
                    AdCodeMapping mapping = result.getMapping();
                    if (mapping != null && !TextUtils.isEmpty(mapping.getAppId()) && !TextUtils.isEmpty(mapping.getPosId())) {
                        // The cache key is the code id followed by the channel id, so code id "X"
                        // on channel 2 is stored under "X2".
                        AdApi.saveConfig(splash.getContext(), splash.getAdConfiguration().getCodeId()+channelId,response);
                        // The ad is requested straight from the fresh mapping rather than by
                        // re-reading the cache.
                        requestSplashAd(activity, splash, channelId, mapping.getAppId(), mapping.getPosId(), mapping);
                    } else {
                        splash.notifyFailed(channelId, 0, "codeId mapping failed");
                    }
                }
                @Override
                public void onSuccess(AdConfigBean response) {
                }
                @Override
                public void onFail(int responseCode, String errorMessage) {
                    // A failed config request fails the channel with the request's own response
                    // code and message.
                    splash.notifyFailed(channelId, responseCode, errorMessage);
                }
            });
        } else {
            requestSplashAd(activity, splash, channelId,
                    adMapBean.getMapping().getAppId(), adMapBean.getMapping().getPosId(), adMapBean.getMapping());
        }
    }

    /**
     * Clears the container, fixes the countdown length, sets up the optional skip view, and then
     * starts an asynchronous splash load whose listener attaches the ad or records a channel
     * result and fails. Any throwable raised while setting up is turned into a channel failure.
     */
    private void requestSplashAd(final Activity activity, final JalvoRixSplash splash, final int channelId, final String channelAppId,
                                 final String channelCodeId, final AdCodeMapping mapping) {
        try {
            // Taken before the load starts so every channel result records elapsed time from the
            // same moment.
            final long startTime = System.currentTimeMillis();
            final ViewGroup container = splash.getAdContainer();
            // Stale views from an earlier attempt are removed before the new ad view is added in
            // onSplashAdLoad.
            container.removeAllViews();
            //adjust time
            countdownMillis = splash.getTimeout() > 0 && splash.getTimeout() < 5000? (int)splash.getTimeout() : 5000;
            // A skip view that is a ViewGroup gets this class's button only when skip is enabled.
            // A non-ViewGroup skip view with skip enabled fails the channel.
            if(splash.getSkipView() != null) {
                if(splash.getSkipEnabled()) {
                    if(splash.getSkipView() instanceof ViewGroup) {
                        createSkipButton(activity, (ViewGroup) splash.getSkipView(), countdownMillis);
                    } else {
                        splash.notifyFailed(channelId, 0, "统一样式的倒计时视图只支持ViewGroup");
                        return;
                    }
                }
                // The click listener is set whether or not skip is enabled, so any click on the
                // host skip view dismisses through finishSplash.
                splash.getSkipView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSplash(splash, channelId);
                    }
                });
            }
            //创建TTAdNative对象
            AdConfiguration adConfiguration = splash.getAdConfiguration();
            // The manager is obtained for the channel's app id, not for the host code id.
            TTAdManager ttAdManager = TTAdSdkInitializer.getAdManager(splash.getContext(), channelAppId, adConfiguration);
            // adCodeId is the host's code id, used for event reports; channelCodeId is the SDK
            // position id placed in the AdSlot.
            final String adCodeId = splash.getAdConfiguration().getCodeId();
            //创建广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(channelCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            //加载开屏广告
            TTAdNative.SplashAdListener splashAdListener = new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Load errors fail the channel and also send an onError event with both code
                    // ids.
                    ZCLogger.e(TAG, "ErrorCode:"+code+"--ErrorMsg:"+message);
                    // The channel result code is "channelId_code" for a positive SDK code, otherwise
                    // "-1". Channel 2 with code 40001 gives "2_40001". Timeouts and a finishing
                    // activity record "-2".
                    splash.addChannelResult(channelId+"", AdApi.buildChannelResult(channelId, code>0?(channelId+"_"+code):"-1", 0,
                            channelCodeId, startTime, 0));
                    splash.notifyFailed(channelId, code, message);
                    AdApi.reportEvent(activity, channelId, adCodeId, channelCodeId, "onError");
                }
                @Override
                public void onTimeout() {
                    // Fires when the load passes the 3200 ms limit given to loadSplashAd.
                    ZCLogger.e(TAG, "ErrorCode:0--ErrorMsg:chuan shan jia splash timeOut");
                    splash.addChannelResult(channelId+"", AdApi.buildChannelResult(channelId, "-2", 0,
                            channelCodeId, startTime, 0));
                    splash.notifyFailed(channelId, 0, "chuan shan jia splash timeOut");
                    AdApi.reportEvent(activity, channelId, adCodeId, channelCodeId, "onTimeout");
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    // The view is fetched and the load event is reported before the finishing
                    // check, so both happen even when the ad is then discarded.
                    View splashView = ad.getSplashView();
                    AdApi.reportEvent(activity, channelId, adCodeId, channelCodeId, "onSplashAdLoad");
                    // If the activity is already finishing, the view is not attached and the channel
                    // fails with the same "-2" code as a timeout.
                    if(!activity.isFinishing()) {
                        if(splash.getSkipView() != null) {
                            // When a host skip view exists, the SDK's own countdown is turned off
                            // and the timer started in onAdShow drives the display time instead.
                            ad.setNotAllowSdkCountdown();
                        }
                        container.addView(splashView);
                        //设置开屏广告交互监听器
                        bindSplashListener(ad, splash, activity, mapping, channelId, channelCodeId, startTime);
                    } else {
                        ZCLogger.e(TAG, "ErrorCode:0:Activity is Finishing");
                        splash.addChannelResult(channelId+"", AdApi.buildChannelResult(channelId, "-2", 0,
                                channelCodeId, startTime, 0));
                        splash.notifyFailed(channelId, 0, "Activity is Finishing");
                    }
                }
            };
            // The third argument is the load timeout in milliseconds; exceeding it leads to
            // onTimeout.
            ttAdManager.createAdNative(splash.getContext()).loadSplashAd(adSlot, splashAdListener, 3200);
        } catch (Exception e) {
            e.printStackTrace();
            splash.notifyFailed(channelId, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            splash.notifyFailed(channelId, 0, e.getMessage()+":"+e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage()
                    +"--e.getClass().getSimpleName():"+e.getClass().getSimpleName());
        }
    }

    /**
     * Wires SDK interaction callbacks to the splash: clicks and shows are reported, and skip or
     * time-over dismisses. A failure while binding is reported the same way as in requestSplashAd.
     */
    public void bindSplashListener(TTSplashAd ttSplashAd, final JalvoRixSplash splash,
                                   final Activity activity, final AdCodeMapping mapping,
                                   final int channelId, final String channelCodeId, final long startTime) {
        try {
            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    splash.reportClick(channelId, channelCodeId);
                }

                @Override
                public void onAdShow(View view, int type) {
                    // A successful show is recorded with result "1" and flag 1, unlike the failure
                    // records, which use 0.
                    splash.addChannelResult(channelId+"", AdApi.buildChannelResult(channelId, "1", 1,
                            channelCodeId, startTime, 0));
                    // The button is made visible only now, so it never appears over an empty
                    // container.
                    if(skipVisible) {
                        ViewUtil.setVisibility(View.VISIBLE, new View[]{skipButton});
                    }
                    splash.reportShown(channelId, channelCodeId);
                    if(splash.getSkipView() != null) {
                        // The countdown runs only when the host provided a skip view, matching the
                        // case where the SDK countdown was turned off.
                        startCountdown(splash, channelId);
                    }
                    // Sends every channel result collected on the splash so far, including the
                    // show just recorded.
                    AdApi.reportChannelResults(activity, splash.getAdConfiguration().getCodeId(),
                            -2, splash.getChannelResultMap());
                    AdApi.reportEvent(activity, channelId, splash.getAdConfiguration().getCodeId(), channelCodeId, "onAdShow");
                }

                @Override
                public void onAdSkip() {
                    ZCLogger.e(TAG, "----onAdSkip----");
                    // SDK skip and SDK time-over both route through finishSplash, so they cannot
                    // dismiss twice alongside the countdown or a skip-view click.
                    finishSplash(splash, channelId);
                }

                @Override
                public void onAdTimeOver() {
                    ZCLogger.e(TAG, "----onAdTimeOver----");
                    finishSplash(splash, channelId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            splash.notifyFailed(channelId, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            splash.notifyFailed(channelId, 0, e.getMessage()+":"+e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage()
                    +"--e.getClass().getSimpleName():"+e.getClass().getSimpleName());
        }
    }

    /**
     * Replaces the contents of the host skip container with a centered white label showing whole
     * seconds. Integer division truncates, so 5000 shows 5 and 3500 shows 3. The label stays
     * INVISIBLE until onAdShow.
     */
    private View createSkipButton(Context context, ViewGroup container, int timeout) {
        container.removeAllViews();
        skipVisible = true;
        skipButton = new TextView(context);
        skipButton.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipButton.setTextColor(Color.parseColor("#ffffff"));
        skipButton.setText(String.format("跳过 %d", timeout/1000));
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipButton.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        skipButton.setVisibility(View.INVISIBLE);
        container.addView(skipButton, params);
        return skipButton;
    }

    /**
     * Reports the starting seconds at once, then every 1000 ms posts a step to the UI thread that
     * subtracts one second and reports again, dismissing once the remainder is at most zero. With
     * 3500 ms the ticks are 3, 2, 1, 0 and 0 again: the first 0 comes at 500 ms left, and the
     * dismissal comes at -500 ms.
     */
    private void startCountdown(final JalvoRixSplash splash, final int channelId) {
        // Cancelling first leaves countdownTimer null, so the block below always creates a new
        // timer.
        cancelCountdown();
        if(countdownTimer == null) {
            countdownTimer = new Timer();
            splash.notifyTick(countdownMillis/1000);
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so the decrement and the
                    // view updates are posted to the UI thread.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            countdownMillis -= 1000;
                            int seconds = countdownMillis / 1000;
                            // The label is updated only if skip is enabled and the button was
                            // built; the host still gets every tick.
                            if(splash.getSkipEnabled() && skipButton != null) {
                                skipButton.setText(String.format("跳过 %d", seconds));
                            }
                            splash.notifyTick(seconds);
                            if (countdownMillis <= 0) {
                                finishSplash(splash, channelId);
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * Marks the instance finished, stops the countdown and tells the splash it was dismissed,
     * doing nothing when the splash is null or it has already run.
     */
    private void finishSplash(JalvoRixSplash splash, int channelId) {
        if(splash != null && !finished) {
            finished = true;
            cancelCountdown();
            splash.notifyDismissed(channelId);
        }
    }

    /**
     * Timer.cancel stops future runs but not runnables already posted to the UI thread; the
     * finished flag keeps those from dismissing again.
     */
    private void cancelCountdown() {
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
