/*
 * Routes HTTP responses whose body has no status wrapper to typed callbacks. CallbackAdapter
 * treats both 200 and 302 as success. It then either parses the body with the subclass's parse and
 * requires a non-null result, or, in raw mode, hands the body on untouched with a null bean. Every
 * other HTTP code goes to onError with that code and the body.
 */
package com.jalvorix.ad.sdk.api;

import com.jalvorix.ad.sdk.api.bean.SerializableBean;
import com.jalvorix.ad.sdk.api.net.HttpResponse;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.api.net.ResponseCallback;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public abstract class APIThirdCallback<T extends SerializableBean> {

    public abstract void onSuccess(T response);

    public abstract void onFail(int statusCode, String error);

    public void onResult(String raw, T response) {
        onSuccess(response);
    }

    public void onError(int statusCode, String error, Request request) {
        onFail(statusCode, error);
    }


    public static abstract class CallbackAdapter<T extends SerializableBean> implements ResponseCallback {

        private APIThirdCallback callback;
        // when set, the body is handed on without being parsed
        private boolean rawMode = false;

        public CallbackAdapter(APIThirdCallback callback) {
            this.callback = callback;
        }

        /**
         * Raw mode skips parsing, so onResult gets the body and null even when the body is not
         * JSON.
         */
        public CallbackAdapter(APIThirdCallback callback, boolean rawMode) {
            this.callback = callback;
            this.rawMode = rawMode;
        }

        protected abstract T parse(JSONObject json);

        @Override
        public void onResponse(HttpResponse response) {
            if (callback == null) {
                return;
            }
            if (response.getCode() == HttpURLConnection.HTTP_OK || response.getCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                try {
                    if (!rawMode) {
                        T statusInfo = parse(new JSONObject(response.getBody()));
                        if (statusInfo != null) {
                            callback.onResult(response.getBody(), statusInfo);
                        } else {
                            // A parser that returns null is reported as code -1, which keeps it
                            // apart from the code 0 used for exceptions.
                            callback.onError(-1, "statusInfo is null", response.getRequest());
                        }
                    } else {
                        callback.onResult(response.getBody(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(0, "数据格式异常（" + e.getMessage() + "）", response.getRequest());
                }
            } else {
                callback.onError(response.getCode(), response.getBody(), response.getRequest());
            }
        }
    }
}
