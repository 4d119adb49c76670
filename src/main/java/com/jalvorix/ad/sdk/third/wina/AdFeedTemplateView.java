/*
 * Abstract base for a feed template view that shows one ad item. The constructor stores the ad,
 * ratio string, configuration, channel and response, takes the shared image loader and calls the
 * init hook, where subclasses are expected to set up the image views and then implement bindAd.
 * loadContentImage fetches the main image, optionally rejects it using a size rule from the
 * response's schedule extras, and only then shows it, loads the icon and logo, and fires exposure
 * once. Clicks go through AdClickHandler with the tracking info received through onClickInfo, and
 * failures, exposure and clicks are sent to the optional listener.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdExtra;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.ChannelSwitch;
import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.bean.wina.listener.AdClickTarget;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.ImageLoader;

import java.util.List;

public abstract class AdFeedTemplateView extends FrameLayout implements View.OnClickListener,
        AdClickTarget {

    public Context context;
    public WinaAdItem ad;
    /**
     * A "width:height" string that getTemplateScale parses.
     */
    public String templateRatio;
    public AdConfiguration configuration;
    private int channelId;

    /**
     * May be null; every notification checks it first.
     */
    public AdFeedListener listener;

    /**
     * These three views are used only if something has assigned them; loadContentImage fails, and
     * loadLogos returns early, while they are null.
     */
    protected ImageView logoView;
    protected ImageView iconView;
    protected ImageView contentImage;

    protected ImageLoader imageLoader;
    /**
     * Keeps exposure to one report per view, even if the content image loads again.
     */
    protected boolean imageLoaded = false;

    /**
     * Null until onClickInfo supplies it; passed unchanged to the click handler.
     */
    private AdClickInfo trackingInfo;

    private AdResponse adResponse;
    /**
     * Handed to click handling and impression reporting along with the ad.
     */
    protected ViewGroup adContainer;

    /**
     * init() runs from this constructor, so a subclass override sees this class's fields already
     * set but runs before its own class's field initializers.
     */
    public AdFeedTemplateView(Context context, WinaAdItem adItem, String templateRatio,
                              AdConfiguration configuration, int channelId, AdResponse adResponse) {
        super(context);

        this.context = context;
        this.ad = adItem;
        this.templateRatio = templateRatio;
        this.configuration = configuration;
        this.channelId = channelId;
        this.adResponse = adResponse;

        imageLoader = ImageLoader.getInstance();
        init();
    }

    /**
     * Prefers the ad's single image URL, then the first entry of its image list; with no ad or no
     * image it returns an empty string.
     */
    public String getImgUrl() {
        if (ad != null) {
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                return ad.getImageUrl();
            } else {
                List<String> imageUrls = ad.getImageList();
                if (!CollectionUtils.isEmpty(imageUrls)) {
                    return imageUrls.get(0);
                }
            }
        }
        return "";
    }

    /**
     * Hook called at the end of the constructor.
     */
    protected void init() {
    }

    public abstract void bindAd();

    /**
     * No-op by default.
     */
    public void onRefresh() {
    }


    /**
     * Loads the main image asynchronously; the optional showListener is called only after the
     * image has passed any size rule.
     */
    public void loadContentImage(final AdShowListener showListener) {
        if (ad == null || contentImage == null || null == imageLoader) {
            if (null != listener) {
                listener.onAdFailed("widget is nulll");
            }
        } else {
            imageLoader.loadImage(context, getImgUrl(), new IImageLoader.ImageLoadListener() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    try {
                        // A null bitmap counts as a failed load.
                        if (bitmap == null) {
                            if (AdFeedTemplateView.this.listener != null) {
                                AdFeedTemplateView.this.listener.onAdFailed("图片加载失败");
                            }
                            return;
                        }

                        // Searches the extras for one whose text equals sizeErrorFilterKey and
                        // that parses to a switch. The first such extra ends the search whether or
                        // not its rule is applied.
                        if (null != adResponse && null != adResponse.getSchedule() && !CollectionUtils.isEmpty(adResponse.getSchedule().getExtras())) {
                            List<AdExtra> extras = adResponse.getSchedule().getExtras();
                            for (int j = 0; j < extras.size(); ++j) {
                                AdExtra extra = extras.get(j);
                                if (TextUtils.equals(extra.getText(), SdkConfig.sizeErrorFilterKey)
                                        && extra.parseChannelSwitch() != null) {
                                    ChannelSwitch channelSwitch = extra.parseChannelSwitch();
                                    // The rule needs exactly three integers: the largest allowed
                                    // ratio difference, a width divisor and a height divisor. For
                                    // example, with [1, 2, 2] and a declared size of 600x300, a
                                    // 500x250 bitmap passes (ratio difference 0, 500 ≥ 300, 250 ≥
                                    // 150), while a 200x100 bitmap fails because 200 < 300.
                                    if (channelSwitch.getEnabled()
                                            && !CollectionUtils.isEmpty(channelSwitch.getChannels())
                                            && channelSwitch.getChannels().size() == 3) {
                                        List<Integer> channels = channelSwitch.getChannels();
                                        int drawWidth = bitmap.getWidth();
                                        int drawHeight = bitmap.getHeight();

                                        // The declared ratio comes from the ad item's width and
                                        // height, and the drawn ratio from the decoded bitmap.
                                        float dataRatio = (float) ad.getWidth() / ad.getHeight();
                                        float drawRatio = (float) drawWidth / drawHeight;

                                        if (Math.abs(dataRatio - drawRatio) > channels.get(0)
                                                //数据宽
                                                || drawWidth < (float) ad.getWidth() / channels.get(1)
                                                || drawHeight < (float) ad.getHeight() / channels.get(2)) {
                                            if (null != listener) {
                                                listener.onAdFailed("广告素材尺寸错误");
                                            }
                                            // A rejected image is reported with flag 1 and is
                                            // never shown; an accepted image is reported with flag
                                            // 0 and display continues.
                                            AdApi.reportImageSize(context, SdkConfig.imageSizeReportKey, configuration.getCodeId(),
                                                    ad.getAdId(), ad.getHeight(), ad.getWidth(), drawHeight, drawWidth,
                                                    1, ad.getImageUrl());
                                            return;
                                        } else {
                                            AdApi.reportImageSize(context, SdkConfig.imageSizeReportKey, configuration.getCodeId(),
                                                    ad.getAdId(), ad.getHeight(), ad.getWidth(), drawHeight, drawWidth,
                                                    0, ad.getImageUrl());
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        // Order of display: the show callback, then logo loading, then the bitmap,
                        // then exposure on the first success only.
                        if (null != showListener) {
                            showListener.onShown();
                        }
                        loadLogos();
                        contentImage.setImageBitmap(bitmap);

                        if (!imageLoaded) {
                            imageLoaded = true;
                            notifyShown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (AdFeedTemplateView.this.listener != null) {
                            AdFeedTemplateView.this.listener.onAdFailed("图片加载失败");
                        }
                    }

                }

                @Override
                public void onLoadFailed() {
                    if (AdFeedTemplateView.this.listener != null) {
                        AdFeedTemplateView.this.listener.onAdFailed("图片加载失败");
                    }
                }

            });
        }
    }

    /**
     * Loads the icon and the logo independently. Each is scaled to adSize pixels tall, with its
     * width keeping the bitmap's aspect; for example, adSize 39 and an 80x40 bitmap give a 78x39
     * view. A missing URL, a null bitmap or a failed load leaves that view untouched.
     */
    public void loadLogos() {
        if (ad == null || iconView == null || logoView == null || null == imageLoader) {
            return;
        }
        final int adSize = DensityUtils.dp2px(context, 13);

        if (!TextUtils.isEmpty(ad.getIconUrl())) { // 广告素材为空不展示
            imageLoader.loadImage(context, ad.getIconUrl(), new IImageLoader.ImageLoadListener() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    int height = bitmap.getHeight();
                    // A zero height is skipped, so the ratio never divides by zero.
                    if (height > 0) {
                        float ratio = (float) bitmap.getWidth() / height;

                        // Existing layout params are changed in place, so the views must already
                        // have them.
                        iconView.getLayoutParams().height = adSize;
                        iconView.getLayoutParams().width = Math.round(adSize * ratio);
                        iconView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed() {
                }
            });
        }
        if (!TextUtils.isEmpty(ad.getLogoUrl())) { // 广告素材为空不展示
            imageLoader.loadImage(context, ad.getLogoUrl(), new IImageLoader.ImageLoadListener() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    int height = bitmap.getHeight();
                    if (height > 0) {
                        float ratio = (float) bitmap.getWidth() / height;

                        logoView.getLayoutParams().height = adSize;
                        logoView.getLayoutParams().width = Math.round(adSize * ratio);
                        logoView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // While offline, the click only shows a toast; nothing is handled or reported to the
        // listener.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(this.context, "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only ads with a click URL are handled, and the listener is told after the handler runs.
        if (ad != null && !TextUtils.isEmpty(ad.getClickUrl())) {
            AdClickHandler.handleClick(context, ad, "", channelId,
                    this.configuration.getCodeId(), trackingInfo, SdkConfig.templateClickSource, adContainer);
            notifyClicked();
        }
    }

    private void notifyClicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    /**
     * The listener hears about exposure first; the impression URLs are reported whether or not a
     * listener is set.
     */
    protected void notifyShown() {
        if (listener != null) {
            listener.onADExposure();
        }
        // 模板广告统计上报
        AdApi.reportImpression(context, ad.getImpressionUrls(), adContainer);
    }

    /**
     * Parses "w:h" into w divided by h, so "16:9" gives about 1.78 and an empty ratio gives 1.2. A
     * value without a colon or with non-integer parts throws.
     */
    protected double getTemplateScale() {
        if (TextUtils.isEmpty(templateRatio)) {
            return 1.2;
        }
        String[] widthAndHeight = templateRatio.split(":");
        return Integer.parseInt(widthAndHeight[0]) * 1.0
                / Integer.parseInt(widthAndHeight[1]);
    }

    /**
     * Uses the configured width if there is a configuration, otherwise the screen width in pixels.
     */
    protected int getTemplateWidth() {
        if (configuration != null) {
            return configuration.getTemplateWidth();
        }
        DisplayMetrics displayMetricse = context.getResources().getDisplayMetrics();
        return displayMetricse.widthPixels;
    }

    /**
     * Uses the configured height if there is a configuration, otherwise half the screen width, so
     * 1080 gives 540.
     */
    protected int getTemplateHeight() {
        if (configuration != null) {
            return configuration.getTemplateHeight();
        }
        DisplayMetrics displayMetricse = context.getResources().getDisplayMetrics();
        return displayMetricse.widthPixels/2;
    }

    public void setListener(AdFeedListener adFeedListener) {
        listener = adFeedListener;
    }

    /**
     * The latest info replaces any earlier one and is used on the next click.
     */
    @Override
    public void onClickInfo(AdClickInfo info) {
        this.trackingInfo = info;
    }

    /**
     * Called once the content image has passed any size rule, before the bitmap is set.
     */
    public interface AdShowListener {
        public void onShown();
    }

}
