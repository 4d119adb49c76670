/*
 * Receives each finished Request's HttpResponse on the UI thread, including failures reported as
 * code -1.
 */
package com.jalvorix.ad.sdk.api.net;

public interface ResponseCallback {
    void onResponse(HttpResponse response);
}
