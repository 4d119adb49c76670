/*
 * Feed template with the image on the left and title and description on the right, inside a
 * container sized to the template width and its scale-derived height. The image width is a fixed
 * fraction of the template width, and the text is filled when the image load succeeds.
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

/**
 * init must run before bindAd, because onShown writes to the views that init finds.
 */
public class LeftImgRightTxtTemplate extends AdFeedTemplateView {

	private TextView titleView;
	private TextView descView;

	public LeftImgRightTxtTemplate(Context context, WinaAdItem ad, String templateRatio,
								   AdConfiguration configuration, int channelId, AdResponse adResponse) {
		super(context, ad, templateRatio, configuration, channelId, adResponse);
	}

	@Override
	protected void init() {
		LayoutInflater.from(context).inflate(R.layout.zc_template_left_img_right_txt, this);
		contentImage = (ImageView) findViewById(R.id.iv_img);
		titleView = (TextView) findViewById(R.id.tv_title);
		descView = (TextView) findViewById(R.id.tv_desc);
		iconView = (ImageView) findViewById(R.id.iv_ad_logo);
		logoView = (ImageView) findViewById(R.id.iv_ad_txt);
		adContainer = (LinearLayout) findViewById(R.id.ll_main_layout);

		double scale = getTemplateScale();
		int templateWidth = getTemplateWidth();
		int h = (int) (templateWidth / scale);
		// The padding is fixed in dp (14 on the sides, 9 on top and bottom) and does not scale
		// with the height, unlike the bottom-float layouts.
		adContainer.setPadding(DensityUtils.dp2px(context,14),DensityUtils.dp2px(context,9),DensityUtils.dp2px(context,14),DensityUtils.dp2px(context,9));
		adContainer.getLayoutParams().width = templateWidth;
		adContainer.getLayoutParams().height = h;
		// The image takes a fixed fraction of the template width, so a width of 1080 gives an
		// image about 327 pixels wide, truncated to an int; its height is left to the layout.
		contentImage.getLayoutParams().width = (int)(templateWidth * 0.30277777777777776);
		// Hidden until the image is shown, so the text never appears without its picture.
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
				// The text is written only when the image load succeeds, at the moment the
				// container becomes visible.
				titleView.setText(ad.getTitle());
				descView.setText(ad.getDescription());
			}
		});
	}
}
