/*
 * Loads a list of native ads for one ad type and code ID through AdApi.requestNativeAd and reports
 * them to a NativeAdLoadListener. The first loadAd builds and keeps the Request, and any later
 * call retries that same request. Its callback reads the current listener field when the response
 * lands. Success is delivered only with a non-empty item list, so the list object passed alongside
 * it is never null there; every other outcome becomes onError. Without a listener, both outcomes
 * and their logging are skipped.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

public class NativeAdLoader {
    private Context context;
    //调用者的回调接口
    private NativeAdLoadListener listener;
    //广告类型
    private int adType;
    //广告位ID
    private String codeId;
    private Request request;

    /**
     * @param context 上下文
     * @param codeId  广告位 ID
     */
    public NativeAdLoader(Context context, int adType, String codeId) {
        this.context = context;
        this.adType = adType;
        this.codeId = codeId;
    }

    public void setListener(NativeAdLoadListener loadListener) {
        listener = loadListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 加载原生广告，已有请求时重新发起该请求
     */
    public void loadAd() {
        if (request == null) {
            request = AdApi.requestNativeAd(getContext(), adType, codeId, new APICallback<NativeAdResponse>() {
                @Override
                public void onSuccess(NativeAdResponse response) {
                    // Any link of the chain response to data to list to items may be null. A null
                    // at any link leaves adItems null and falls into the error branch, as does an
                    // empty list.
                    NativeAdList nativeAdList = null;
                    List<WinaAdItem> adItems = null;
                    if (response.getData() != null) {
                        nativeAdList = response.getData().getNativeAdList();
                    }
                    if (nativeAdList != null) {
                        adItems = nativeAdList.getAds();
                    }
                    if (adItems != null && !adItems.isEmpty()) {
                        if (listener != null) {
                            listener.onAdsLoaded(adItems, nativeAdList);
                        }
                    } else {
                        if (listener != null) {
                            ZCLogger.e("NativeAd", !TextUtils.isEmpty(response.getMessage()) ? response.getMessage()
                                    : "没有获取到广告物料");
                            // Empty or missing results use code 0, which the feed adapters turn
                            // into a "-1" channel result because only codes above 0 get the
                            // channelId_errorCode form.
                            listener.onError(0, !TextUtils.isEmpty(response.getMessage()) ? response.getMessage()
                                    : "没有获取到广告物料");
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    if (listener != null) {
                        ZCLogger.e("NativeAd", "onFail::msg==" + msg);
                        listener.onError(errorCode, msg);
                    }
                }
            });
        } else {
            request.retry();
        }
    }

}
