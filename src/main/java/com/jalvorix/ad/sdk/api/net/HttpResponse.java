/*
 * Immutable result of one Request. It holds the HTTP status code, or -1 when sending threw, the
 * body text, and the Request itself so a callback can inspect getRetryCount() or call retry().
 */
package com.jalvorix.ad.sdk.api.net;

public class HttpResponse {

    private final int code;
    private final String body;
    private final Request request;

    public HttpResponse(int code, String body, Request request) {
        this.code = code;
        this.body = body;
        this.request = request;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public Request getRequest() {
        return request;
    }
}
