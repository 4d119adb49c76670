/*
 * Parses the reply to a self-served ad request. It holds a Status plus a Data object that can
 * carry a single video ad (AdInfo), a batch of ads (NativeAdList), or both.
 */
package com.jalvorix.ad.sdk.api.bean.wina;

import com.jalvorix.ad.sdk.api.bean.ResponseBase;
import com.jalvorix.ad.sdk.api.bean.Status;

import org.json.JSONObject;

/**
 * 自有广告请求的返回: 视频广告 adInfo 或 列表 nativeAdList
 */
public class NativeAdResponse extends ResponseBase {

    private Data data;

    public static NativeAdResponse fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        NativeAdResponse response = new NativeAdResponse();
        response.setStatus(Status.fromJson(json.optJSONObject("status")));
        JSONObject data = json.optJSONObject("data");
        // Without "data", getData() returns null. Inside it, adInfo and nativeAdList are each null
        // when their key is missing, so callers must check both.
        if (data != null) {
            response.data = new Data();
            response.data.adInfo = AdInfo.fromJson(data.optJSONObject("adInfo"));
            response.data.nativeAdList = NativeAdList.fromJson(data.optJSONObject("nativeAdList"));
        }
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private AdInfo adInfo;
        private NativeAdList nativeAdList;

        public AdInfo getAdInfo() {
            return adInfo;
        }

        public NativeAdList getNativeAdList() {
            return nativeAdList;
        }
    }
}
