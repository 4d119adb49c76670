/*
 * Turns HTTP responses into typed success or failure callbacks. A caller subclasses APICallback,
 * wraps it in a CallbackAdapter that supplies the JSON parser, and hands the adapter to the
 * network layer. The adapter routes each response to onResult or onError, and their defaults
 * forward to onSuccess and onFail.
 */
package com.jalvorix.ad.sdk.api;

import com.jalvorix.ad.sdk.api.bean.ResponseBase;
import com.jalvorix.ad.sdk.api.bean.Status;
import com.jalvorix.ad.sdk.api.net.HttpResponse;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.api.net.ResponseCallback;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * API回调
 */
public abstract class APICallback<T extends ResponseBase> {

    public abstract void onSuccess(T response);

    public abstract void onFail(int statusCode, String error);

    public void onResult(String raw, T response) {
        onSuccess(response);
    }

    public void onError(int statusCode, String error, Request request, boolean exception) {
        onFail(statusCode, error);
    }


    public static abstract class CallbackAdapter<T extends ResponseBase> implements ResponseCallback {

        private APICallback callback;

        public CallbackAdapter(APICallback callback) {
            this.callback = callback;
        }

        protected abstract T parse(JSONObject json);

        @Override
        public void onResponse(HttpResponse response) {
            if (callback == null) {
                return;
            }
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                // Set before each callback is made, so an exception thrown by the caller's own
                // handler is printed but not reported a second time as a format error.
                boolean delivered = false;
                try {
                    T resp = parse(new JSONObject(response.getBody()));
                    Status status = resp.getStatus();
                    // Only status 20000 counts as success; any other status code reaches onError
                    // with exception set to true.
                    if (status.getCode() == 20000) {
                        delivered = true;
                        callback.onResult(response.getBody(), resp);
                    } else {
                        delivered = true;
                        callback.onError(status.getCode(), status.getMessage(), response.getRequest(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Invalid JSON, a null parse result or a null status all end here as code 0.
                    if (!delivered) {
                        callback.onError(0, "数据格式异常（" + e.getMessage() + "）", response.getRequest(), true);
                    }
                }
            } else {
                // Non-200 responses pass the HTTP code and the raw body, with exception set to
                // false.
                callback.onError(response.getCode(), response.getBody(), response.getRequest(), false);
            }
        }
    }
}
