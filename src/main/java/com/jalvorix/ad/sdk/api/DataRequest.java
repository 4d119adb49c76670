/*
 * Fetches an encrypted data payload for an ad request and hands the decrypted text to a
 * ResultListener. The request goes to the data URL through ApiClient, and the adapter parses the
 * body as a StatusResponse. Only a 20000 status reaches onResult, where the ret field is
 * decrypted. Every failure path ends in listener.onFail.
 */
package com.jalvorix.ad.sdk.api;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.api.bean.AdRequest;
import com.jalvorix.ad.sdk.api.bean.ResponseBase;
import com.jalvorix.ad.sdk.api.bean.StatusResponse;
import com.jalvorix.ad.sdk.hack.ResultListener;
import com.jalvorix.ad.sdk.util.CryptoUtil;

import org.json.JSONObject;

public class DataRequest {

    public static void requestData(final AdRequest request, final ResultListener listener) {
        ApiClient.request(Urls.URL.getDataUrl(), request, new APICallback.CallbackAdapter(new APICallback<StatusResponse>() {

            // Left empty because onResult does the work; super.onResult only calls this method.
            @Override
            public void onSuccess(StatusResponse response) {

            }

            @Override
            public void onResult(String raw, StatusResponse response) {
                super.onResult(raw, response);
                // An empty or missing ret counts as a format error with code 0, and so does a
                // decrypt failure or an exception from listener.onSuccess.
                if (response != null && !TextUtils.isEmpty(response.getResult())) {
                    try {
                        String result = CryptoUtil.decrypt(response.getResult());
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFail(0, "数据格式异常（" + e.getMessage() + "）");
                    }
                } else {
                    onFail(0, "数据格式异常");
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                if (listener != null) {
                    listener.onFail(statusCode, error);
                }
            }
        }) {
            @Override
            protected ResponseBase parse(JSONObject json) {
                return parseStatus(json);
            }

            protected StatusResponse parseStatus(JSONObject json) {
                return StatusResponse.fromJson(json);
            }
        });
    }
}
