/*
 * Base for banner and popup templates. onRefresh asks NativeAdLoader for ads, and showAd fetches
 * the first one's image. On success the image replaces the previous content at index 0. The
 * listener then gets onAdLoaded, onAdReady and onADOpened in that order, the content is resized,
 * the impression is reported and the onAdShown hook runs. This class is the click listener for
 * both the content and the close button, telling them apart by identity. Subclasses create
 * closeButton and may override getAdType and onAdShown.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.bean.wina.listener.AdClickTarget;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.ImageLoader;

import java.util.List;

/**
 * 自有横幅与弹窗的模板视图: onRefresh 请求广告位的一条自有广告, 其图片成为内容视图; 内容的高按策略的
 * 模板比例 ("w:h", 策略 video 的 url) 随其宽而定。A click on the content opens the ad, a click on the
 * close button (set by a subclass) closes it.
 */
public abstract class TemplateViewBase<L extends BannerAdListener> extends FrameLayout implements View.OnClickListener {

    protected Context context;
    protected ImageView closeButton;
    protected View contentView;
    protected WinaAdItem adItem;
    protected L adListener;
    private final int channelId;
    private final String codeId;
    private final String templateRatio;
    private AdClickInfo clickInfo;

    public TemplateViewBase(Context context, int channelId, String codeId, AdResponse adResponse) {
        super(context);
        this.context = context;
        this.channelId = channelId;
        this.codeId = codeId;
        // The ratio comes from the strategy's video URL. It is null when the strategy or its video
        // is absent, leaving resizeView nothing to apply.
        this.templateRatio = adResponse == null || adResponse.getVideo() == null ? null : adResponse.getVideo().getUrl();
    }

    public void setAdListener(L listener) {
        // Must be set before onRefresh, because the callbacks dereference it without a null check.
        adListener = listener;
    }

    /** 点击上报的广告类型, 默认为请求的渠道 */
    public int getAdType() {
        return channelId;
    }

    /** 请求并展示一条广告 */
    public void onRefresh() {
        NativeAdLoader loader = new NativeAdLoader(context, channelId, codeId);
        loader.setListener(new NativeAdLoadListener() {
            @Override
            public void onAdsLoaded(List<WinaAdItem> ads, NativeAdList list) {
                showAd(ads.get(0));
            }

            @Override
            public void onError(int errorCode, String msg) {
                adListener.onError(errorCode, msg);
            }
        });
        loader.loadAd();
    }

    private void showAd(final WinaAdItem item) {
        ImageLoader.getInstance().loadImage(context, item.getImageUrl(), new IImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                adItem = item;
                // Removing the old content first makes a refresh swap the image instead of
                // stacking another one.
                removeView(contentView);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(bitmap);
                ViewUtil.bindView(image, new AdClickTarget() {
                    @Override
                    public void onClickInfo(AdClickInfo info) {
                        clickInfo = info;
                    }
                });
                image.setOnClickListener(TemplateViewBase.this);
                contentView = image;
                // Below the close button.
                addView(image, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adListener.onAdLoaded(item);
                adListener.onAdReady();
                adListener.onADOpened();
                // Resize runs after addView because it edits the LayoutParams the image was added
                // with.
                resizeView();
                AdApi.reportImpression(context, item.getImpressionUrls(), TemplateViewBase.this);
                onAdShown();
            }

            @Override
            public void onLoadFailed() {
                adListener.onError(0, "广告图片加载失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Identity check: the close button closes; any other view routed here, such as the content
        // image, reports and opens the ad.
        if (v == closeButton) {
            adListener.onADClosed();
            return;
        }
        // The reported slot is getAdType(), so a subclass can change what is reported instead of
        // the channel id.
        AdClickHandler.handleClick(context, adItem, adItem.getTitle(), getAdType(), codeId, clickInfo, SdkConfig.templateClickSource, v);
        adListener.onADClicked();
    }

    /** 内容已展示 (曝光地址已上报), 供子类处理 */
    protected void onAdShown() {
    }

    /** 按模板比例定内容的高; 宽未定 (如 MATCH_PARENT) 或比例无效时不变 */
    protected void resizeView() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        String[] ratio = templateRatio == null ? new String[0] : templateRatio.split(":");
        try {
            // Example: width 600 with ratio "16:9" gives 600 * 9 / 16 = 337.5, rounded to 338.
            if (ratio.length == 2 && params.width > 0) {
                params.height = Math.round(params.width * Float.parseFloat(ratio[1]) / Float.parseFloat(ratio[0]));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        contentView.setLayoutParams(params);
    }
}
