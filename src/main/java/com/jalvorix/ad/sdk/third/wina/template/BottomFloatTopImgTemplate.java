/*
 * Feed template with the image area on top and text below, inside a container sized to the
 * template width and the height that the scale derives from it. Title and description are filled
 * only after the image has loaded, at the same moment the hidden container is revealed.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ViewUtil;

/**
 * Needs init to run before bindAd, since onShown writes to the views init finds.
 */
public class BottomFloatTopImgTemplate extends AdFeedTemplateView {

	private RelativeLayout imageLayout;
	private TextView titleView;
	private TextView descView;

	public BottomFloatTopImgTemplate(Context context, WinaAdItem ad, String templateRatio,
									 AdConfiguration configuration, int channelId, AdResponse adResponse) {
		super(context, ad, templateRatio, configuration, channelId, adResponse);
	}

	@Override
	protected void init() {
		LayoutInflater.from(context).inflate(R.layout.zc_template_btm_xuanfu_top_img_btm_txt, this);

		adContainer = (LinearLayout) findViewById(R.id.ll_main_layout);
		imageLayout = (RelativeLayout) findViewById(R.id.rl_img_layout);
		contentImage = (ImageView) findViewById(R.id.iv_img);
		titleView = (TextView) findViewById(R.id.tv_title);
		descView = (TextView) findViewById(R.id.tv_desc);
		iconView = (ImageView) findViewById(R.id.iv_ad_logo);
		logoView = (ImageView) findViewById(R.id.iv_ad_txt);

		double scale = getTemplateScale();
		int templateWidth = getTemplateWidth();
		int h = (int) (templateWidth / scale);
		// Top padding is 4.4% of the height and the bottom padding is 0; a 1080 width with scale
		// 2.0 gives h 540 and a top padding of (int) 23.76 = 23 pixels.
		adContainer.setPadding(DensityUtils.dp2px(context,14), (int) (h*0.044), DensityUtils.dp2px(context,14), 0);
		adContainer.getLayoutParams().width = templateWidth;
		adContainer.getLayoutParams().height = h;
		// The image area takes 78% of the container height, so h 540 gives (int) 421.2 = 421
		// pixels, leaving the rest for the text rows.
		imageLayout.getLayoutParams().height = (int) (h * 0.78);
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
				// The text is set only once the image succeeds, so while the container stays
				// hidden the title and description views keep whatever the layout holds.
				titleView.setText(ad.getTitle());
				descView.setText(ad.getDescription());
			}
		});
	}
}
