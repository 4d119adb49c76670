/*
 * Shows a feed ad as a title, a description and a row of three images, with the container and
 * image row sized from the template width and scale. init inflates the layout, sizes it and
 * collects the three image views in display order. bindAd then sets the text and loads up to three
 * image URLs, each into the view at the same index. The first bitmap to arrive from any of these
 * loads triggers notifyShown once, while each failed load is reported to the listener.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultiThreeImgTemplateView extends AdFeedTemplateView {

    private ImageView firstImage, secondImage, thirdImage;
    private TextView titleText, descText;
    private LinearLayout imageLayout;
    /**
     * Set by the first successful bitmap, so notifyShown runs once per view however many loads
     * succeed; it is set only inside bindAd's load callback.
     */
    private boolean firstImageShown = false;
    /**
     * Holds the image views in display order, so image URL i is drawn into imageViews.get(i).
     */
    private List<ImageView> imageViews;

    public MultiThreeImgTemplateView(Context context, WinaAdItem adItem, String templateRatio, AdConfiguration adConfiguration, int channelId, AdResponse adResponse) {
        super(context, adItem, templateRatio, adConfiguration, channelId, adResponse);
    }

    @Override
    protected void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.zc_template_multi_three_img, this);
        firstImage = (ImageView) root.findViewById(R.id.iv_img_1);
        secondImage = (ImageView) root.findViewById(R.id.iv_img_2);
        thirdImage = (ImageView) root.findViewById(R.id.iv_img_3);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        imageLayout = (LinearLayout) root.findViewById(R.id.ll_img_layout);
        adContainer = (LinearLayout) root.findViewById(R.id.ll_main_layout);
        iconView = (ImageView) root.findViewById(R.id.iv_ad_logo);
        logoView = (ImageView) root.findViewById(R.id.iv_ad_txt);
        double scale = getTemplateScale();
        int width = getTemplateWidth();
        // The height is the width divided by the scale, truncated: width 600 and scale 2.0 give
        // 300, so the top padding below is 31 px and the image row is 121 px.
        int height = (int) (width / scale);
        // top padding and image row height are fractions of the template height
        adContainer.setPadding(DensityUtils.dp2px(context, 14.0F), (int) (height * 0.10555555555555556), DensityUtils.dp2px(context, 14.0F), 0);
        adContainer.getLayoutParams().width = width;
        adContainer.getLayoutParams().height = height;
        imageLayout.getLayoutParams().height = (int) (height * 0.40555555555555556);

        imageViews = new ArrayList<ImageView>();
        imageViews.add(firstImage);
        imageViews.add(secondImage);
        imageViews.add(thirdImage);

        // Clicks on the container go to this view's onClick, which comes from the base class.
        adContainer.setOnClickListener(this);
        ViewUtil.bindView(adContainer, this);
    }

    @Override
    public void bindAd() {
        // If any of these is null, binding stops with a failure report and no text or images are
        // set.
        if (ad == null || firstImage == null || imageLoader == null) {
            if (listener != null) {
                listener.onAdFailed("widget is nulll");
            }
            return;
        }

        titleText.setText(ad.getTitle());
        descText.setText(ad.getDescription());
        List<String> images = ad.getImageList();
        loadLogos();
        // With fewer than three URLs no image is loaded, so notifyShown is not reached even though
        // the title and description are already set.
        if (images != null && images.size() > 2) {
            // only as many images as there are image views
            int count = Math.min(images.size(), imageViews.size());
            for (int i = 0; i < count; i++) {
                // Copied to a final local so that each callback writes into its own image view.
                final int position = i;
                imageLoader.loadImage(context, images.get(i), new IImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        // A null bitmap is dropped without reporting a failure.
                        if (bitmap == null) {
                            return;
                        }

                        imageViews.get(position).setImageBitmap(bitmap);
                        if(!firstImageShown) {
                            firstImageShown = true;
                            notifyShown();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        // This runs once per failed image, so the listener can hear of a failure
                        // more than once, or after the ad was already reported as shown.
                        if (listener != null) {
                            listener.onAdFailed("图片加载失败");
                        }
                    }
                });
            }
        }

    }
}
