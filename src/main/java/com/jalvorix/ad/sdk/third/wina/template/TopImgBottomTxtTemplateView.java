/*
 * Shows a feed ad with one content image, a title and a description inside a container sized from
 * the template width and scale. init inflates and sizes the layout and then hides the container.
 * bindAd passes loadContentImage an onShown callback, and that callback reveals the container and
 * fills in the text.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ViewUtil;

public class TopImgBottomTxtTemplateView extends AdFeedTemplateView {

    private TextView titleText, descText;

    public TopImgBottomTxtTemplateView(Context context, WinaAdItem adItem, String templateRatio, AdConfiguration adConfiguration, int channelId, AdResponse adResponse) {
        super(context, adItem, templateRatio, adConfiguration, channelId, adResponse);
    }

    @Override
    protected void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.zc_template_top_img_bottom_txt, this);
        contentImage = (ImageView) root.findViewById(R.id.iv_img);
        iconView = (ImageView) root.findViewById(R.id.iv_ad_logo);
        logoView = (ImageView) root.findViewById(R.id.iv_ad_txt);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        adContainer = (LinearLayout) root.findViewById(R.id.ll_main_layout);
        double scale = getTemplateScale();
        int width = getTemplateWidth();
        // For example, width 800 and scale 2.0 give height 400, a top padding of 30 px and an
        // image height of 249 px, each product truncated to an int.
        int height = (int) (width / scale);
        // top padding and image height are fractions of the template height
        adContainer.setPadding(DensityUtils.dp2px(context, 14.0F), (int) (height * 0.07666666666666666), DensityUtils.dp2px(context, 14.0F), 0);
        adContainer.getLayoutParams().width = width;
        adContainer.getLayoutParams().height = height;
        contentImage.getLayoutParams().height = (int) (height * 0.6233333333333333);
        // The container stays hidden until loadContentImage calls onShown from bindAd, so none of
        // the ad is displayed before that.
        adContainer.setVisibility(GONE);
        adContainer.setOnClickListener(this);

        ViewUtil.bindView(adContainer, this);
    }

    @Override
    public void bindAd() {
        loadContentImage(new AdShowListener() {
            @Override
            public void onShown() {
                // The text is filled only here, so until onShown runs both text views stay empty
                // and the container stays hidden.
                adContainer.setVisibility(VISIBLE);
                titleText.setText(ad.getTitle());
                descText.setText(ad.getDescription());
            }
        });
    }
}
