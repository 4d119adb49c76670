/*
 * Shows a feed ad as a content image with a title. Only the outer container is sized here, from
 * the template width and scale, and no padding or child sizes are set. init inflates the layout
 * and hides the container. bindAd passes loadContentImage an onShown callback that reveals the
 * container and sets the title.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.ViewUtil;

public class TopTxtXuanfuTemplateView extends AdFeedTemplateView {

    private TextView titleText;

    public TopTxtXuanfuTemplateView(Context context, WinaAdItem adItem, String templateRatio, AdConfiguration adConfiguration, int channelId, AdResponse adResponse) {
        super(context, adItem, templateRatio, adConfiguration, channelId, adResponse);
    }

    @Override
    protected void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.zc_template_top_txt_xuanfu, this);
        // This template assigns a RelativeLayout where the other templates assign a LinearLayout,
        // so the inherited adContainer field must be declared as a type that can hold both.
        adContainer = (RelativeLayout) root.findViewById(R.id.rl_main_layout);
        contentImage = (ImageView) root.findViewById(R.id.iv_img);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        iconView = (ImageView) root.findViewById(R.id.iv_ad_logo);
        logoView = (ImageView) root.findViewById(R.id.iv_ad_txt);
        double scale = getTemplateScale();
        int width = getTemplateWidth();
        // The quotient is truncated: width 1000 and scale 1.5 give a height of 666.
        int height = (int) (width / scale);

        adContainer.getLayoutParams().width = width;
        adContainer.getLayoutParams().height = height;
        // The container stays hidden until loadContentImage calls onShown from bindAd, so the
        // title is set and shown only together with the image step.
        adContainer.setVisibility(GONE);
        adContainer.setOnClickListener(this);

        ViewUtil.bindView(adContainer, this);
    }

    @Override
    public void bindAd() {
        loadContentImage(new AdShowListener() {
            @Override
            public void onShown() {
                adContainer.setVisibility(VISIBLE);
                titleText.setText(ad.getTitle());
            }
        });
    }
}
