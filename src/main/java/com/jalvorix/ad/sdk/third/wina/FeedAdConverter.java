/*
 * Wraps each own-channel ad item in a WinaNative that implements the SDK native feed interface.
 * WinaAd holds the shared logic. register reports the impression once and calls onShow. It then
 * installs one click listener on the container and the clickable views; that listener reports and
 * opens the ad through AdClickHandler, then calls onClick. WinaNative stores the listener given to
 * registerViewForInteraction before registering, so onShow and onClick reach it. Its image getters
 * all derive from getImageUrls.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixConstant;
import com.jalvorix.ad.sdk.JalvoRixDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixImage;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.UrlImage;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.UIThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有广告转为原生信息流广告, 下标为广告 id
 */
public class FeedAdConverter {

    /** 自有广告的交互类型 2 为下载 */
    private static final int WINA_INTERACTION_DOWNLOAD = 2;

    /**
     * The config argument is not read, and a null list yields an empty result. Each ad's index
     * becomes its id: three ads get ids 0, 1 and 2.
     */
    public static List<JalvoRixNative> convert(Context context, List<WinaAdItem> ads, int adType, String config,
                                               String codeId) {
        List<JalvoRixNative> list = new ArrayList<>();
        for (int i = 0; ads != null && i < ads.size(); i++) {
            list.add(new WinaNative(context, ads.get(i), i, adType, codeId));
        }
        return list;
    }

    /**
     * 一条自有广告: 第一次注册视图时上报曝光, 容器与可点击的视图被点击时像模板一样交给 AdClickHandler,
     * 之后回调监听
     */
    abstract static class WinaAd {
        final Context context;
        final WinaAdItem ad;
        final int id;
        private final int adType;
        private final String codeId;
        /**
         * Set on the first register call, so registering the same ad again reports no second
         * impression and fires no second onShow.
         */
        private boolean shown;

        WinaAd(Context context, WinaAdItem ad, int id, int adType, String codeId) {
            this.context = context;
            this.ad = ad;
            this.id = id;
            this.adType = adType;
            this.codeId = codeId;
        }

        abstract void onShow();

        abstract void onClick(View view);

        void register(ViewGroup container, List<View> clickableViews) {
            if (!shown) {
                shown = true;
                AdApi.reportImpression(context, ad.getImpressionUrls(), container);
                onShow();
            }
            // One listener is shared by the container and every clickable view. It reports with
            // the ad type, codeId and SdkConfig.configIntCh as click source, then notifies the
            // subclass. No AdClickInfo is passed, so the reported touch field is empty.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(context, ad, ad.getTitle(), adType, codeId, null, SdkConfig.configIntCh, v);
                    WinaAd.this.onClick(v);
                }
            };
            container.setOnClickListener(click);
            // Null entries are skipped, and a null list leaves only the container clickable.
            for (int i = 0; clickableViews != null && i < clickableViews.size(); i++) {
                if (clickableViews.get(i) != null) {
                    clickableViews.get(i).setOnClickListener(click);
                }
            }
        }

        /** 图片列表, 没有时为单图 */
        List<String> getImageUrls() {
            List<String> urls = new ArrayList<>();
            // The image list takes precedence over the single image URL. With neither, the result
            // is empty, which getImageMode maps to 0.
            if (!CollectionUtils.isEmpty(ad.getImageList())) {
                urls.addAll(ad.getImageList());
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                urls.add(ad.getImageUrl());
            }
            return urls;
        }

        public int getInteractionType() {
            // Any interaction type other than 2 is treated as opening a browser.
            return ad.getInteractionType() == WINA_INTERACTION_DOWNLOAD
                    ? JalvoRixConstant.INTERACTION_TYPE_DOWNLOAD : JalvoRixConstant.INTERACTION_TYPE_BROWSER;
        }

        public String getTitle() {
            return ad.getTitle();
        }

        public String getDescription() {
            return ad.getDescription();
        }

        public int getId() {
            return id;
        }

        /** 自有信息流广告是图片, 没有媒体视图 */
        public View getMediaView(boolean autoPlay) {
            return null;
        }

        /** 自有广告不标第三方来源 */
        public String getSource() {
            return null;
        }
    }

    static class WinaNative extends WinaAd implements JalvoRixNative {
        private JalvoRixNativeInteractionListener listener;

        WinaNative(Context context, WinaAdItem ad, int id, int adType, String codeId) {
            super(context, ad, id, adType, codeId);
        }

        @Override
        public JalvoRixImage getIcon() {
            return UrlImage.fromUrl(ad.getIconUrl());
        }

        @Override
        public List<JalvoRixImage> getImageList() {
            // A null result from UrlImage.fromUrls is replaced by an empty list so callers can
            // iterate without a check.
            List<JalvoRixImage> images = UrlImage.fromUrls(getImageUrls());
            return images == null ? new ArrayList<JalvoRixImage>() : images;
        }

        /** 三图及以上为组图; 单图横图为大图, 否则为小图; 没有图时为 0 */
        @Override
        public int getImageMode() {
            // Examples: 4 URLs give the group mode, and one 640x320 image gives large. Two images
            // with a 300x300 size give small, because the width is not greater than the height.
            int count = getImageUrls().size();
            if (count >= 3) {
                return JalvoRixConstant.IMAGE_MODE_GROUP_IMG;
            } else if (count == 0) {
                return 0;
            }
            return ad.getWidth() > ad.getHeight() ? JalvoRixConstant.IMAGE_MODE_LARGE_IMG
                    : JalvoRixConstant.IMAGE_MODE_SMALL_IMG;
        }

        /** 下载从点击开始, 此前为空闲 (回调在主线程稍后发出, 调用方先记下监听) */
        @Override
        public void setDownloadListener(final JalvoRixDownloadListener listener) {
            if (listener != null) {
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIdle();
                    }
                });
            }
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, JalvoRixNativeInteractionListener listener) {
            // Delegates with no clickable views, so only the container responds to clicks.
            registerViewForInteraction(container, null, listener);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickableViews,
                                               JalvoRixNativeInteractionListener listener) {
            // The listener must be stored before register, because register calls onShow
            // synchronously on the first registration.
            this.listener = listener;
            register(container, clickableViews);
        }

        @Override
        void onShow() {
            // With a null listener, register still reports the impression but no callback fires.
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        void onClick(View view) {
            if (listener != null) {
                listener.onAdClicked(view, this);
            }
        }
    }
}
