/*
 * Feed template with a full-size image and a floating title at the bottom, with the container
 * sized to the template width and the height its scale gives. The container stays hidden until the
 * image loads.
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

/**
 * Only the title is shown as text; init must run before bindAd.
 */
public class BottomTxtFloatTemplate extends AdFeedTemplateView {


	private TextView titleView;

	public BottomTxtFloatTemplate(Context context, WinaAdItem ad, String templateRatio,
								  AdConfiguration configuration, int channelId, AdResponse adResponse) {
		super(context, ad, templateRatio, configuration, channelId, adResponse);
	}

	@Override
	protected void init() {
		LayoutInflater.from(context).inflate(R.layout.zc_template_bottom_txt_xuanfu, this);

		adContainer = (RelativeLayout) findViewById(R.id.rl_main_layout);
		contentImage = (ImageView) findViewById(R.id.iv_img);
		titleView = (TextView) findViewById(R.id.tv_title);
		iconView = (ImageView) findViewById(R.id.iv_ad_logo);
		logoView = (ImageView) findViewById(R.id.iv_ad_txt);

		double scale = getTemplateScale();
		int templateWidth = getTemplateWidth();
		// With width 1080 and scale 1.5, the container height is 720; unlike the other layouts, no
		// padding or inner image size is set here.
		int h = (int) (templateWidth / scale);

		adContainer.getLayoutParams().width = templateWidth;
		adContainer.getLayoutParams().height = h;
		// Hidden until loadContentImage reports success, so a failed image leaves nothing on
		// screen.
		adContainer.setVisibility(View.GONE);
		adContainer.setOnClickListener(this);
		ViewUtil.bindView(adContainer, this);
	}

	@Override
	public void bindAd() {
		loadContentImage(new AdShowListener() {
			@Override
			public void onShown() {
				adContainer.setVisibility(View.VISIBLE);
				// Only the title is written, and only after the image is shown.
				titleView.setText(ad.getTitle());
			}
		});
	}
}
