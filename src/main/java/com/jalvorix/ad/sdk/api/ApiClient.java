/*
 * Single entry point for HTTP calls. It wraps the URL, the request's parameter map and the
 * callback in a Request, starts it at once and returns it. A null AdRequest sends no parameters,
 * and a null callback means nobody sees the reply.
 */
package com.jalvorix.ad.sdk.api;

import com.jalvorix.ad.sdk.api.bean.AdRequest;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.api.net.ResponseCallback;

public class ApiClient {

    /** 发送请求参数 (request 为空时 GET), 返回的 Request 可用于重试 */
    public static Request request(String url, AdRequest request, ResponseCallback callback) {
        Request httpRequest = new Request(url, request == null ? null : request.getParams(), callback);
        httpRequest.execute();
        return httpRequest;
    }
}
