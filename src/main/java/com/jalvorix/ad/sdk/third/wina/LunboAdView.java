/*
 * Carousel view that pages through own-channel ads. The constructor inflates the layout, parses
 * the ratio, tags each ad with the list's request and slot ids, adds one indicator dot per ad and
 * shows page 0. showPage swaps the adapter page and reschedules nextPage on this view's handler,
 * and onDetachedFromWindow stops the cycle. Adapter events are forwarded to the AdFeedListener,
 * which must be set before any of them fire.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;

import java.util.List;

/**
 * 轮播: 每条广告的图片为一页 (NativeAdPagerAdapter), 多于一条时每 3 秒换到下一页并循环, 指示点标出当前页;
 * 视图的高按比例 ("w:h") 随其宽而定。
 */
public class LunboAdView extends FrameLayout {

    private static final long PAGE_MILLIS = 3000;

    private final NativeAdPagerAdapter adapter;
    private final ViewGroup pager;
    private final LinearLayout indicator;
    /** 高与宽之比 */
    private float heightRatio = 2f / 3;
    private AdFeedListener listener;
    private int position;
    private Object page;
    /**
     * position is never reset, so the page index keeps growing with each tick; the indicator wraps
     * it with a modulo.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            showPage(position + 1);
        }
    };

    public LunboAdView(Context context, List<WinaAdItem> ads, String ratio, NativeAdList nativeAdList,
                       AdConfiguration configuration, int channelId) {
        super(context);
        inflate(context, R.layout.zc_template_lunbo, this);
        pager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.view_indicator);
        String[] size = ratio.split(":");
        try {
            // Example: "16:9" gives 9 / 16 = 0.5625. A missing second part or a non-numeric value
            // is caught and leaves the 2/3 default.
            heightRatio = Float.parseFloat(size[1]) / Float.parseFloat(size[0]);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        for (WinaAdItem item : ads) {
            item.setRequestId(nativeAdList.getRequestId());
            item.setSlotId(nativeAdList.getSlotId());
            indicator.addView(new ImageView(context));
        }
        adapter = new NativeAdPagerAdapter(context, ads, channelId, configuration.getCodeId());
        adapter.setListener(new ImageAdListener() {
            @Override
            public void onError(String error) {
                listener.onAdFailed(error);
            }

            @Override
            public void onAdClicked() {
                listener.onADClicked();
            }

            @Override
            public void onAdShown() {
                listener.onADExposure();
            }
        });
        showPage(0);
    }

    public void setListener(AdFeedListener listener) {
        this.listener = listener;
    }

    private void showPage(int next) {
        // The previous page is destroyed before the next is created, so this view keeps a single
        // page in the pager.
        if (page != null) {
            adapter.destroyItem(pager, position, page);
        }
        position = next;
        page = adapter.instantiateItem(pager, next);
        // Example: with 3 ads and next = 4, dot 1 is selected.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == next % indicator.getChildCount()
                    ? R.drawable.zc_lunbo_point_select_true : R.drawable.zc_lunbo_point_select_false);
        }
        // A single ad stays static. Removing before posting keeps at most one pending advance.
        if (adapter.getCount() > 1) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, PAGE_MILLIS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced EXACTLY to width times the ratio: width 1080 with 2/3 gives 720.
        int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * heightRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(nextPage);
    }
}
