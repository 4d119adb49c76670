/*
 * Shows a GDT splash ad in the splash's container for one channel. onSplashEvent requires an
 * Activity and takes the app id and position id from a complete cached config, or else requests a
 * config and caches the response, then calls showSplash. showSplash builds the SDK splash with a
 * listener that records channel results and reports events. When the caller supplies a skip view,
 * a local one-second Timer countdown replaces the SDK's own ticks. SDK dismissal and the end of
 * the local countdown both go through onFinish, which lets notifyDismissed run only once per
 * instance.
 */
package com.jalvorix.ad.sdk.third.gdt;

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

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.SplashHandler;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.Timer;
import java.util.TimerTask;

public class GdtSplash extends SplashHandler {

    /**
     * Remaining countdown in ms, capped at 5000 in showSplash and lowered by 1000 on each local
     * tick on the UI thread.
     */
    protected long countdownMillis;

    /**
     * Set by onFinish and never reset, so one GdtSplash instance dismisses at most once.
     */
    private boolean finished = false;

    private Timer timer;

    private TextView skipView;

    /**
     * True once addSkipView has built the local skip label; onADPresent then makes that label
     * visible.
     */
    private boolean skipViewShown = false;

    public GdtSplash() {
    }

    @Override
    protected void onSplashEvent(final JalvoRixSplash splash, final int channelId) {
        Context context = splash.getContext();
        if (!(context instanceof Activity)) {
            splash.notifyFailed(channelId, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        //从缓存取AdMapping
        AdConfigBean adMappingCache = AdApi.getCachedConfig(splash.getContext(), channelId, splash.getAdConfiguration().getCodeId());
        // Both ids must be non-empty for the cached mapping to be used; anything less triggers a
        // config request.
        if (adMappingCache != null && adMappingCache.getMapping() != null && !TextUtils.isEmpty(adMappingCache.getMapping().getAppId()) && !TextUtils.isEmpty(adMappingCache.getMapping().getPosId())) {
            showSplash(activity, splash, channelId, adMappingCache.getMapping().getAppId(), adMappingCache.getMapping().getPosId(), adMappingCache.getMapping());
        } else {
            AdApi.requestConfig(activity, channelId, splash.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>() {
                @Override
                public void onResult(String response, AdConfigBean result) {
                    super.onResult(response, result);
                    AdCodeMapping mappingResult = result.getMapping();
                    if (mappingResult != null &&
                            !TextUtils.isEmpty(mappingResult.getAppId()) &&
                            !TextUtils.isEmpty(mappingResult.getPosId())) {
                        //缓存Mapping结果。
                        AdApi.saveConfig(splash.getContext(), splash.getAdConfiguration().getCodeId() + channelId, response);
                        // Only a complete mapping was saved, under codeId followed by channelId,
                        // so "abc" and 12 give "abc12"; an incomplete one fails with code 0 and is
                        // not saved.
                        showSplash(activity, splash, channelId, mappingResult.getAppId(), mappingResult.getPosId(), mappingResult);
                    } else {
                        splash.notifyFailed(channelId, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    splash.notifyFailed(channelId, code, msg);
                }

                @Override
                public void onSuccess(AdConfigBean adConfigBean) {
                }
            });
        }

    }

    private void showSplash(final Activity activity, final JalvoRixSplash splash, final int channelId, String appId, String posId, final AdCodeMapping adMapping) {
        try {
            final long start = System.currentTimeMillis();//请求广告开始时间(毫秒)
            final String codeId = splash.getAdConfiguration().getCodeId();//广告唯一标示
            // The container is emptied before the SDK is asked to fill it.
            ViewGroup container = splash.getAdContainer();
            container.removeAllViews();
            SplashADListener listener = new SplashADListener() {
                @Override
                public void onADDismissed() {
                    ZCLogger.d("GdtSplash", "onADDismissed");
                    onFinish(splash, channelId);
                }

                @Override
                public void onNoAD(AdError adError) {
                    int code = adError.getErrorCode();
                    ZCLogger.e("GdtSplash", "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    // A positive code becomes "<channelId>_<code>". Zero or below becomes "-1".
                    splash.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, (code > 0 ? channelId + "_" + code : "-1"), 0, posId, start, 0));
                    // The failure reaches the splash before the "onNoAD" event is reported to
                    // AdApi.
                    splash.notifyFailed(channelId, code, adError.getErrorMsg());
                    AdApi.reportEvent(activity, channelId, codeId, posId, "onNoAD");
                }

                @Override
                public void onADPresent() {
                    // Success is stored as result "1" with status 1. When the caller gave a skip
                    // view, the local countdown starts here and onADTick ignores SDK ticks, so
                    // only one source feeds notifyTick.
                    splash.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, ("1"), 1, posId, start, 0));
                    //展位成功
                    //自定义SkipView，仅针对统一样式布局的倒计时视图设置
                    if (skipViewShown) {
                        ViewUtil.setVisibility(View.VISIBLE, new View[]{skipView});
                    }
                    splash.reportShown(channelId, posId);
                    if (splash.getSkipView()!=null) {
                        startCountdown(splash, channelId);
                    }
                    AdApi.reportChannelResults(activity, codeId, -2, splash.getChannelResultMap());
                    AdApi.reportEvent(activity, channelId, codeId, posId, "onADPresent");
                }

                @Override
                public void onADExposure() {
                    splash.notifyExposure();
                    AdApi.reportEvent(activity, channelId, codeId, posId, "onADExposure");
                }

                @Override
                public void onADClicked() {
                    splash.reportClick(channelId, posId);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    if (splash.getSkipView()!=null) {
                        return;
                    }
                    // Rounds to the nearest second: 4499 ms gives 4 and 4500 ms gives 5.
                    int seconds = Math.round(millisUntilFinished / 1000f);
                    splash.notifyTick(seconds);
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdApi.reportEvent(activity, channelId, codeId, posId, "onADLoaded");
                }
            };
            // A timeout from 1 to 4999 ms is kept as is; zero, negative, or 5000 and above become
            // 5000. For example, 3000 stays 3000 and 8000 becomes 5000.
            countdownMillis = splash.getTimeout() > 0 && splash.getTimeout() < 5000 ? splash.getTimeout() : 5000;
            SplashAD splashAD;
            // The local skip label is built only when a skip view is given and skipping is
            // enabled, and that view must be a ViewGroup to hold it. Otherwise the caller's skip
            // view, which may be null, goes straight to the SDK.
            if (splash.getSkipView() != null && splash.getSkipEnabled()) {
                if (splash.getSkipView() instanceof ViewGroup) {
                    // The label starts from the capped countdown, so a 3000 ms timeout shows 3.
                    View view = addSkipView(activity, (ViewGroup) splash.getSkipView(), countdownMillis);
                    splashAD = new SplashAD(activity, view, appId, posId, listener, 0);
                } else {
                    splash.notifyFailed(channelId, 0, "统一样式的倒计时视图只支持ViewGroup");
                    return;
                }
            } else {
                splashAD = new SplashAD(activity, splash.getSkipView(), appId, posId, listener, 0);
            }
            // Fetching and showing run through the listener above from here on.
            splashAD.fetchAndShowIn(container);
        } catch (Exception e) {
            // An Exception thrown while building or showing the splash fails the channel with code
            // 0 and the exception's message.
            e.printStackTrace();
            //AD failed
            splash.notifyFailed(channelId, 0, e.getMessage());
            ZCLogger.e("GdtSplash", "Error--e.getMessage():" + e.getMessage());
        } catch (Error e) {
            // The Error path appends the class simple name to the message, as in
            // "x:NoClassDefFoundError".
            e.printStackTrace();
            //AD failed
            splash.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("GdtSplash", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }

    }

    private View addSkipView(Context context, ViewGroup skipContainer, long millis) {
        // Whatever the skip container held is replaced by one centred TextView, which stays
        // INVISIBLE until onADPresent shows it.
        skipContainer.removeAllViews();
        skipViewShown = true;
        skipView = new TextView(context);
        skipView.setBackgroundResource(R.drawable.zc_bkg_tick);
        skipView.setTextColor(Color.parseColor("#ffffff"));
        // The cast truncates, so a 4500 ms countdown labels 4.
        skipView.setText(String.format("跳过 %d", (int) (millis / 1000)));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        skipView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        skipView.setVisibility(View.INVISIBLE);
        skipContainer.addView(skipView, params);
        return skipView;
    }


    private void onFinish(JalvoRixSplash splash, int channelId) {
        // A null splash or any call after the first returns early; cancelling the timer stops
        // further scheduled ticks before the dismissal is sent.
        if (splash == null || finished) return;
        finished = true;
        cancelTimer();
        splash.notifyDismissed(channelId);
    }

    private void startCountdown(final JalvoRixSplash splash, final int channelId) {
        // cancelTimer always leaves timer null, so the check below always passes and a fresh Timer
        // replaces any running one.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
            // The first tick is sent at once with the full seconds, 5 for 5000 ms; the task then
            // first runs after 1 s and every 1 s after that.
            splash.notifyTick((int) (countdownMillis / 1000));
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run off the UI thread, so each tick is posted to the UI thread,
                    // where countdownMillis and the label change.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // For 5000 ms the ticks report 4, 3, 2, 1, 0, and the one at 0
                            // dismisses. For 3500 ms they report 2, 1, 0, 0, since 500 is still
                            // above zero, and the fourth tick dismisses.
                            countdownMillis -= 1000;
                            int seconds = (int) (countdownMillis / 1000);
                            if (splash.getSkipEnabled() && skipView != null) {
                                skipView.setText(String.format("跳过 %d", seconds));
                            }
                            splash.notifyTick(seconds);
                            if (countdownMillis <= 0) {
                                onFinish(splash, channelId);
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
