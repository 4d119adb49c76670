/*
 * Banner template view. The constructor adds a hidden 20 dp close button at the top-right, and the
 * base onClick turns its clicks into onADClosed. loadAd requests and shows an ad through the base
 * onRefresh, and setCloseBtnVisibility lets the caller reveal the button.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.util.DensityUtils;

/**
 * 自有横幅: 一条自有广告的图片, 右上角的关闭按钮在加载后由横幅显示
 */
public class BannerAdView extends TemplateViewBase<BannerAdListener> {

    public BannerAdView(Context context, int channelId, String codeId, AdResponse adResponse) {
        super(context, channelId, codeId, adResponse);
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.zc_ad_close);
        closeButton.setVisibility(GONE);
        closeButton.setOnClickListener(this);
        int size = DensityUtils.dp2px(context, 20);
        addView(closeButton, new LayoutParams(size, size, Gravity.RIGHT));
    }

    public void loadAd() {
        onRefresh();
    }

    public void setCloseBtnVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public String getAdId() {
        // Returns an empty string until an image has loaded and set adItem.
        return adItem == null ? "" : adItem.getAdId();
    }

    public void destroy() {
        removeAllViews();
    }
}
