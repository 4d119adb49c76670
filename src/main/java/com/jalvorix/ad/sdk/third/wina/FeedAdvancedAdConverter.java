/*
 * Turns own-channel ad items into advanced native ads. It reuses FeedAdConverter.WinaAd for
 * impression reporting, click handling and image URLs. WinaNativeAdvanced keeps the listener given
 * at registration and forwards show and click events to it until destroy clears it.
 * getOriginalView lazily creates one empty FrameLayout per ad.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有广告转为高级原生广告, 下标为广告 id; 展示与点击同 FeedAdConverter
 */
public class FeedAdvancedAdConverter {

    /**
     * config is unused. Each ad's index in the list becomes its id, and a null list gives an empty
     * result.
     */
    public static List<JalvoRixNativeAdvanced> convert(Context context, List<WinaAdItem> ads, int adType,
                                                       String config, String codeId) {
        List<JalvoRixNativeAdvanced> list = new ArrayList<>();
        for (int i = 0; ads != null && i < ads.size(); i++) {
            list.add(new WinaNativeAdvanced(context, ads.get(i), i, adType, codeId));
        }
        return list;
    }

    static class WinaNativeAdvanced extends FeedAdConverter.WinaAd implements JalvoRixNativeAdvanced {
        private ZCNativeInteractionAdvancedListener listener;
        private FrameLayout container;

        WinaNativeAdvanced(Context context, WinaAdItem ad, int id, int adType, String codeId) {
            super(context, ad, id, adType, codeId);
        }

        @Override
        public String getDesc() {
            return getDescription();
        }

        @Override
        public String getIconUrl() {
            return ad.getIconUrl();
        }

        @Override
        public List<String> getImageList() {
            return getImageUrls();
        }

        /** 三图及以上为组图 2, 其余有图为 1, 没有图为 0 */
        @Override
        public int getImageMode() {
            int count = getImageUrls().size();
            // Example: 3 URLs give 2, 1 URL gives 1, none gives 0. Unlike the feed variant, image
            // size is not consulted.
            return count >= 3 ? 2 : count > 0 ? 1 : 0;
        }

        /** 图片广告没有要恢复的播放 */
        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            // Only the listener is dropped. Click handlers already on the views still report and
            // open the ad, just without callbacks.
            listener = null;
        }

        @Override
        public ViewGroup getOriginalView() {
            // Created on the first call and reused afterwards, so later calls return the same
            // container.
            if (container == null) {
                container = new FrameLayout(context);
            }
            return container;
        }

        @Override
        public void registerViewForInteraction(ViewGroup adView, View clickView,
                                               ZCNativeInteractionAdvancedListener listener) {
            this.listener = listener;
            // The click view is wrapped in a list. If it is null, register skips it and only
            // adView stays clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(clickView);
            register(adView, clickableViews);
        }

        @Override
        void onShow() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        void onClick(View view) {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }
    }
}
