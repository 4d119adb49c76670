/*
 * Requests a single native ad for one ad type and code ID through AdApi.requestNativeAd and passes
 * the outcome to a NativeAdListener. The first loadAd call builds and keeps the Request, and every
 * later call runs retry() on that same request instead of building a new one, so adType and codeId
 * cannot change after construction. The callback reads the listener field only when a response
 * arrives, so setListener can be called before or after loadAd. If no listener is set, both the
 * result and its log line are skipped.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdResponse;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class NativeAdFetcher {
    private static final String TAG = "o";

    private Context context;
    //调用者的回调接口
    private NativeAdListener listener;
    //广告类型
    private int adType;
    //广告位ID
    private String codeId;
    /**
     * Null until the first loadAd and never cleared, so a fetcher owns at most one request object
     * for its whole life.
     */
    private Request request;

    /**
     * @param context 上下文
     * @param codeId  广告位 ID
     */
    public NativeAdFetcher(Context context, int adType, String codeId) {
        this.context = context;
        this.adType = adType;
        this.codeId = codeId;
    }

    public void setListener(NativeAdListener loadListener) {
        listener = loadListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 加载广告，已有请求时重新发起该请求
     */
    public void loadAd() {
        if (request == null) {
            request = AdApi.requestNativeAd(getContext(), adType, codeId, new APICallback<NativeAdResponse>() {
                @Override
                public void onSuccess(NativeAdResponse response) {
                    // A success response still becomes an error when it has no data or no AdInfo.
                    // The listener then gets code 0 and the server message, or a fixed fallback
                    // text when that message is empty.
                    AdInfo ad = null;
                    if (response.getData() != null) {
                        ad = response.getData().getAdInfo();
                    }
                    if (ad == null) {
                        if (listener != null) {
                            ZCLogger.e(TAG, !TextUtils.isEmpty(response.getMessage()) ? response.getMessage()
                                    : "没有获取到广告物料");
                            listener.onError(0, !TextUtils.isEmpty(response.getMessage()) ? response.getMessage()
                                    : "没有获取到广告物料");
                        }
                    } else {
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    if (listener != null) {
                        ZCLogger.e(TAG, "onFail::msg==" + msg);
                        // Transport failures pass the callback's own code and message straight
                        // through, unlike the empty-result case above, which always uses 0.
                        listener.onError(errorCode, msg);
                    }
                }
            });
        } else {
            request.retry();
        }
    }

}
