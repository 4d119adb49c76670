package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.bean.wina.listener.AdClickTarget;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.ImageLoader;

import java.util.List;

/**
 * 原生图片广告的 PagerAdapter，多个广告时循环滚动
 */
public class NativeAdPagerAdapter extends PagerAdapter {

    //本地的自定义事件回调接口
    private ImageAdListener listener;
    //已上报曝光的次数，避免循环滚动时重复上报
    private int shownCount;
    //最近一次记录的点击信息
    private AdClickInfo clickedInfo;
    private Context context;
    private List<WinaAdItem> adList;
    //广告类型
    private int adType;
    //广告位ID
    private String codeId;

    private ImageLoader imageLoader;

    /**
     * @param context 上下文
     */
    public NativeAdPagerAdapter(Context context, List<WinaAdItem> ads, int adType, String codeId) {
        this.context = context;
        // The list is kept as passed, not copied.
        this.adList = ads;
        this.adType = adType;
        this.codeId = codeId;

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 只有一个广告时不循环，多个广告时返回极大值以实现循环滚动
     *
     * @return Returns the number of views available.
     */
    @Override
    public int getCount() {
        // A null or empty list gives 0 pages, so instantiateItem never divides by a zero list
        // size.
        if (CollectionUtils.isEmpty(adList)) {
            return 0;
        }
        if (adList.size() == 1) {
            return 1;
        }
        // With two or more ads the pager sees Integer.MAX_VALUE pages, and instantiateItem wraps
        // each position back onto the list with a modulo, which makes the scrolling endless.
        return Integer.MAX_VALUE;
    }

    /**
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps the virtual position onto a real ad. With 3 ads, position 7 gives index 1.
        final int index = position % adList.size();

        View itemView = View.inflate(context, R.layout.zc_page_adapter_item, null);
        //滚动的图片的容器是 ImageView
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);

        imageLoader.loadImage(context, getImageUrl(adList.get(index)), new IImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
                // A null bitmap leaves the page without an image, without click handling and
                // without an impression report.
                if (bitmap == null) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                final WinaAdItem item = adList.get(index);
                // At most adList.size() impressions are reported over the adapter's life, counted
                // across all pages. Pages re-created while scrolling around the loop stop
                // reporting once that many are counted.
                if (shownCount < adList.size()) {
                    shownCount++;
                    bindAdImage(item, imageView);
                }

                // Stores the touch details of whichever page was touched last. The click handler
                // below passes them on.
                ViewUtil.bindView(imageView, new AdClickTarget() {
                    @Override
                    public void onClickInfo(AdClickInfo info) {
                        clickedInfo = info;
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network a click only shows a toast, and onAdClicked is not
                        // fired.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Clicks on an item without a click URL are ignored.
                        if (item == null || TextUtils.isEmpty(item.getClickUrl())) {
                            return;
                        }
                        AdClickHandler.handleClick(context, item, "", adType, codeId, clickedInfo, SdkConfig.configIntCh, imageView);
                        notifyClicked(item);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onError("图片加载失败");
                }
            }
        });

        // The inflated view is both the page and its key, which is what isViewFromObject compares.
        container.addView(itemView);
        return itemView;
    }

    /**
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by instantiateItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Prefers the single image URL, then the first entry of the image list. Returns an empty
     * string for a null ad or when neither is present.
     */
    public String getImageUrl(WinaAdItem ad) {
        if (null != ad) {
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                return ad.getImageUrl();
            } else {
                List<String> images = ad.getImageList();
                if (!CollectionUtils.isEmpty(images)) {
                    return images.get(0);
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    public void setListener(ImageAdListener listener) {
        this.listener = listener;
    }

    private void notifyClicked(WinaAdItem ad) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * Fires onAdShown before reporting the impression URLs. A null ad reports nothing.
     */
    protected void bindAdImage(WinaAdItem ad, ImageView adView) {
        if (ad == null) {
            return;
        }
        if (listener != null) {
            listener.onAdShown();
        }
        AdApi.reportImpression(context, ad.getImpressionUrls(), adView);
    }
}
