package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.third.FeedTemplateHandlerFactory;
import com.jalvorix.ad.sdk.third.gdt.GdtExpressAdView;
import com.jalvorix.ad.sdk.third.toutiao.NativeExpressAdCallback;
import com.jalvorix.ad.sdk.third.toutiao.TTNativeExpressAdView;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.third.wina.WiNaNativeAdViewHolder;
import com.jalvorix.ad.sdk.util.configuration.VideoAdOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流模版
 */
public class JalvoRixFeedTemplate extends JalvoRixAdLoader<JalvoRixFeedTemplateListener> {

    //个性化配置
    private VideoAdOption option;

    public JalvoRixFeedTemplate(Context context, AdConfiguration adConf) {
        super(context, adConf, new FeedTemplateHandlerFactory());
    }


    /**
     * 设置个性化设置
     *
     * @param option setting
     */
    public void setVideoOption(VideoAdOption option) {
        this.option = option;
    }

    public VideoAdOption getVideoOption() {
        return option;
    }

    public void notifyGDTFeedLoad(Context context, List<NativeExpressADView> data) {
        List<IJalvoRixNativeAdView> list = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (NativeExpressADView ad : data) {
                GdtExpressAdView adData = new GdtExpressAdView();
                adData.setExpressView(ad);
                list.add(adData);
            }
        }
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }

    public void notifyTTFeedLoad(Context context, List<TTNativeExpressAd> data, NativeExpressAdCallback callback) {
        List<IJalvoRixNativeAdView> list = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (TTNativeExpressAd ad : data) {
                TTNativeExpressAdView view = new TTNativeExpressAdView();
                view.setCallback(callback);
                view.bind(context, ad);
                list.add(view);
            }
        }
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }

    public void notifyWiNaFeedLoad(Context context, List<AdFeedTemplateView> data) {
        List<IJalvoRixNativeAdView> list = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (AdFeedTemplateView ad : data) {
                WiNaNativeAdViewHolder view = new WiNaNativeAdViewHolder();
                view.setView(ad);
                list.add(view);
            }
        }
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }


    public void notifyRenderFail(String errmsg) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onRenderFail(errmsg);
        }
    }


    public void notifyADClosed(View view) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onADClosed(view);
        }
    }

    public void notifyADExposure(int dspid, String reportingUrl) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onADExposure();
        }
        new AdEventLog(getContext(), getAdConfiguration().getCodeId(), reportingUrl, dspid).send();
    }

    public void notifyADClicked(int dspid, String reportingUrl) {
        for (JalvoRixFeedTemplateListener listener : adListeners) {
            listener.onADClicked();
        }
        new AdEventLog(getContext(), getAdConfiguration().getCodeId(), reportingUrl, dspid).sendClick();
    }
}
