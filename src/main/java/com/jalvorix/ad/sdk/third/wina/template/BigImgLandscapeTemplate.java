/*
 * Feed template made of one large image whose width is the template width and whose height comes
 * from the template scale. The container stays hidden until the image has loaded.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.ViewUtil;

/**
 * Image-only template; bindAd must run after init, because onShown reveals the adContainer that
 * init finds.
 */
public class BigImgLandscapeTemplate extends AdFeedTemplateView {

	public BigImgLandscapeTemplate(Context context, WinaAdItem ad, String templateRatio,
								   AdConfiguration configuration, int channelId, AdResponse adResponse) {
		super(context, ad, templateRatio, configuration, channelId, adResponse);
	}

	@Override
	protected void init() {
		LayoutInflater.from(context).inflate(R.layout.zc_template_big_img_landscape, this);
		contentImage = (ImageView) findViewById(R.id.iv_img);
		iconView = (ImageView) findViewById(R.id.iv_ad_logo);
		logoView = (ImageView) findViewById(R.id.iv_ad_txt);
		adContainer = (RelativeLayout) findViewById(R.id.ll_main_layout);

		double scale = getTemplateScale();
		int templateWidth = getTemplateWidth();
		// The height follows from width divided by scale, so a 1080 width with a scale of 2.0
		// gives a 540-pixel image; the cast truncates any fraction.
		int h = (int) (templateWidth / scale);

		contentImage.getLayoutParams().width = templateWidth;
		contentImage.getLayoutParams().height = h;

		// Kept GONE until loadContentImage reports the image shown, so a failed image load never
		// shows an empty frame.
		adContainer.setVisibility(View.GONE);
		adContainer.setOnClickListener(this);
		ViewUtil.bindView(adContainer, this);
	}

	@Override
	public void bindAd() {
		// Only visibility changes on success, because this layout has no title or description text
		// to fill.
		loadContentImage(new AdShowListener() {
			@Override
			public void onShown() {
				adContainer.setVisibility(View.VISIBLE);
			}
		});
	}
}
