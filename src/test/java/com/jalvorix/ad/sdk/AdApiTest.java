/*
 * Checks that a native ad request the server answers with an error reaches the callback's onError
 * with a Request object, and that calling retry on that object sends the same request again. Each
 * error is recorded in answers and each Request in failed. The server's log then shows two hits on
 * the ads path for the code id.
 */
package com.jalvorix.ad.sdk;

import android.app.Application;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdResponse;
import com.jalvorix.ad.sdk.api.net.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdApiTest {

    private Application app;
    /**
     * Holds each onError call's status code and message in order, so both attempts can be compared
     * at the end.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aFailedRequestIsSentAgainOnRetry() throws Exception {
        List<Request> failed = new ArrayList<>();
        AdApi.requestNativeAd(app, 10, "feed-none", new APICallback<NativeAdResponse>() {
            @Override
            public void onSuccess(NativeAdResponse response) {
            }

            @Override
            public void onFail(int statusCode, String error) {
            }

            @Override
            public void onError(int statusCode, String error, Request request, boolean exception) {
                answers.add(statusCode + " " + error);
                failed.add(request);
            }
        });
        // Await.until runs the main looper until the first error arrives, so the Request exists
        // before retry is called on it.
        Await.until(() -> failed.size() == 1);
        failed.get(0).retry();
        Await.until(() -> failed.size() == 2);
        // The Request handed to onError for the retried call carries a retry count of 1.
        assertEquals(1, failed.get(1).getRetryCount());
        assertEquals(Arrays.asList("40004 无广告", "40004 无广告"), answers);
        // Both attempts reached the server: two requests are logged on the ads path with codeid
        // feed-none.
        assertEquals(2, SdkServer.received("/ad/v2/ads", "codeid", "feed-none").size());
    }
}
