/*
 * Wraps a JalvoRixNative so that its interactions are also counted and reported through an
 * AdLogger. The getters and setDownloadListener forward to the wrapped ad unchanged. Both
 * registerViewForInteraction overloads replace the caller's listener with the one built by
 * reporting(). That listener hands the wrapper, not the inner ad, to the caller's listener. It
 * then calls the logger's record and report methods with the first image URL and the ad id.
 */
package com.jalvorix.ad.sdk.log;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixImage;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;
import com.jalvorix.ad.sdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生信息流广告的上报包装 (高级原生见 ReportingNativeAdvanced): 注册的视图展示或被点击时, 先回调,
 * 再计数并上报
 */
public class FeedLoader implements JalvoRixNative {
    private final AdLogger logger;
    private final JalvoRixNative target;

    public FeedLoader(AdLogger logger, JalvoRixNative target) {
        this.logger = logger;
        this.target = target;
    }

    /**
     * Returns null for a null list; otherwise it gives one wrapper per element, in the same order,
     * all sharing the same logger.
     */
    public static List<JalvoRixNative> wrapAll(AdLogger logger, List<JalvoRixNative> originalList) {
        if (originalList == null) {
            return null;
        }
        List<JalvoRixNative> result = new ArrayList<>();
        for (JalvoRixNative ad : originalList) {
            result.add(new FeedLoader(logger, ad));
        }
        return result;
    }

    @Override
    public String getTitle() {
        return target.getTitle();
    }

    @Override
    public String getDescription() {
        return target.getDescription();
    }

    @Override
    public JalvoRixImage getIcon() {
        return target.getIcon();
    }

    @Override
    public List<JalvoRixImage> getImageList() {
        return target.getImageList();
    }

    @Override
    public View getMediaView(boolean autoPlay) {
        return target.getMediaView(autoPlay);
    }

    @Override
    public int getId() {
        return target.getId();
    }

    @Override
    public int getInteractionType() {
        return target.getInteractionType();
    }

    @Override
    public int getImageMode() {
        return target.getImageMode();
    }

    @Override
    public String getSource() {
        return target.getSource();
    }

    @Override
    public void setDownloadListener(JalvoRixDownloadListener listener) {
        target.setDownloadListener(listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, JalvoRixNativeInteractionListener listener) {
        // Each registration creates a new reporting listener, so registering twice counts every
        // later show and click through both.
        target.registerViewForInteraction(container, reporting(listener));
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews,
                                           JalvoRixNativeInteractionListener listener) {
        target.registerViewForInteraction(container, clickableViews, reporting(listener));
    }

    private JalvoRixNativeInteractionListener reporting(final JalvoRixNativeInteractionListener listener) {
        return new JalvoRixNativeInteractionListener() {
            @Override
            public void onAdShow(JalvoRixNative ad) {
                if (listener != null) {
                    // Passes FeedLoader.this, so the caller always gets back the wrapper it
                    // registered rather than the inner ad.
                    listener.onAdShow(FeedLoader.this);
                }
                // Counting and reporting happen even when the caller gave no listener.
                logger.recordShow();
                // getId() and getFirstImageUrl() delegate to the wrapped ad, so the report carries
                // the inner ad's id and first image.
                logger.reportShow(getFirstImageUrl(), getId());
            }

            @Override
            public void onAdClicked(View view, JalvoRixNative ad) {
                if (listener != null) {
                    listener.onAdClicked(view, FeedLoader.this);
                }
                logger.recordClick();
                logger.reportClick(getFirstImageUrl(), getId());
            }
        };
    }

    private String getFirstImageUrl() {
        // Returns "" when CollectionUtils.isEmpty says the image list is empty; otherwise it
        // returns the first image's URL. getImageList() is called twice, and each call goes to the
        // wrapped ad.
        return CollectionUtils.isEmpty(getImageList()) ? "" : getImageList().get(0).getImageUrl();
    }
}
