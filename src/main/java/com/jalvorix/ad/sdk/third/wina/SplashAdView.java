/*
 * Splash view driven by loadAd. NativeAdLoader fetches ads, and showAd loads the first one's
 * image. Once the image arrives, the view adds it full-screen, installs the skip control, calls
 * onAdLoaded and starts a countdown of timeout milliseconds. Both the countdown and the skip click
 * end in end, whose ended flag lets only the first reach the listener. The impression is reported
 * separately by onExposure, which reads adItem and so needs a loaded image. The listener must be
 * set before loadAd, since every callback dereferences it.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.bean.wina.listener.AdClickTarget;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.ImageLoader;

import java.util.List;

/**
 * 自有开屏: 加载广告位的一条自有广告, 展示其图片、跳过按钮与倒计时, 上报曝光与点击。
 * The host's skip view closes the splash; with skip enabled and a ViewGroup it also gets the
 * "跳过 N" label, and without a host skip view the label sits at the top right of this view.
 */
public class SplashAdView extends FrameLayout {

    private static final int CLICK_SOURCE = 1;

    private final int channel;
    private final String codeId;
    private final long timeout;
    private final View skipView;
    private final boolean skipEnabled;
    private SplashAdListener listener;
    private WinaAdItem adItem;
    /**
     * Filled by the callback registered through ViewUtil.bindView. While it is null, the reported
     * touch field is empty.
     */
    private AdClickInfo clickInfo;
    private TextView skipText;
    private CountDownTimer countDownTimer;
    /** 已结束或已跳过, 之后的倒计时与点击跳过不再回调 */
    private boolean ended;

    /** The strategy is not read here: the ad comes from the channel's own request. */
    public SplashAdView(Context context, int channel, String codeId, long timeout, View skipView,
                        boolean skipEnabled, AdResponse strategy) {
        super(context);
        this.channel = channel;
        this.codeId = codeId;
        this.timeout = timeout;
        this.skipView = skipView;
        this.skipEnabled = skipEnabled;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAdLoader loader = new NativeAdLoader(getContext(), channel, codeId);
        loader.setListener(new NativeAdLoadListener() {
            @Override
            public void onAdsLoaded(List<WinaAdItem> ads, NativeAdList list) {
                // Only the first ad of the list is shown.
                showAd(ads.get(0));
            }

            @Override
            public void onError(int errorCode, String msg) {
                listener.onAdFailed(errorCode, msg);
            }
        });
        loader.loadAd();
    }

    private void showAd(final WinaAdItem item) {
        ImageLoader.getInstance().loadImage(getContext(), item.getImageUrl(), new IImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                adItem = item;
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(bitmap);
                ViewUtil.bindView(image, new AdClickTarget() {
                    @Override
                    public void onClickInfo(AdClickInfo info) {
                        clickInfo = info;
                    }
                });
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports with the channel as slot and 1 as click source, then opens the
                        // ad through the template path of AdClickHandler.
                        AdClickHandler.handleClick(getContext(), item, item.getTitle(), channel, codeId, clickInfo, CLICK_SOURCE, v);
                        listener.onAdClicked();
                    }
                });
                addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The skip control is added after the image so that a label placed in this
                // FrameLayout draws on top of it.
                addSkip();
                listener.onAdLoaded(item);
                // The countdown starts only after onAdLoaded, so the first tick follows the load
                // callback.
                startCountdown();
            }

            @Override
            public void onLoadFailed() {
                listener.onAdFailed(0, "广告图片加载失败");
            }
        });
    }

    private void addSkip() {
        // The label is created when there is no host skip view, or when skip is enabled and the
        // host view is a ViewGroup. Otherwise skipText stays null and ticks update no text.
        if (skipView == null || skipEnabled && skipView instanceof ViewGroup) {
            skipText = new TextView(getContext());
            skipText.setBackgroundResource(R.drawable.zc_bkg_tick);
            skipText.setTextColor(Color.WHITE);
            skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            skipText.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (skipView == null) {
                params.gravity = Gravity.RIGHT;
                params.rightMargin = params.topMargin = DensityUtils.dp2px(getContext(), 16);
                addView(skipText, params);
            } else {
                // Inside the host view, the label is centred and replaces whatever the host had
                // put there.
                params.gravity = Gravity.CENTER;
                ((ViewGroup) skipView).removeAllViews();
                ((ViewGroup) skipView).addView(skipText, params);
            }
        }
        (skipView == null ? skipText : skipView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip click ends the splash as closed; once the splash has ended, further
                // clicks are ignored.
                end(false);
            }
        });
    }

    /** Ticks each second with the seconds left, rounded: a timeout of 2500 ms ticks 3, 2, 1. */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding instead of truncating keeps the first label at the full count: 2980 ms
                // left shows 3, not 2.
                int seconds = Math.round(millisUntilFinished / 1000f);
                if (skipText != null) {
                    skipText.setText(String.format("跳过 %d", seconds));
                }
                listener.onAdTick(seconds);
            }

            @Override
            public void onFinish() {
                // Reaching zero ends the splash as finished unless a skip already ended it.
                end(true);
            }
        }.start();
    }

    private void end(boolean finished) {
        // This guard makes end idempotent: a second skip click returns here without cancelling or
        // calling back again.
        if (ended) {
            return;
        }
        ended = true;
        // Cancelling stops further ticks after a skip, so onAdTick does not follow onAdClosed.
        countDownTimer.cancel();
        if (finished) {
            listener.onAdFinished();
        } else {
            listener.onAdClosed();
        }
    }

    /** 上报曝光: 请求广告的曝光地址 */
    public void onExposure() {
        // Needs an image to have loaded first, since adItem is set only then.
        AdApi.reportImpression(getContext(), adItem.getImpressionUrls(), this);
        listener.onAdExposed();
    }
}
