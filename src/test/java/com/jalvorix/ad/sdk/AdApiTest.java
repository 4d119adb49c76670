package com.jalvorix.ad.sdk;

import android.app.Application;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.ResponseBase;
import com.jalvorix.ad.sdk.api.bean.cache.AdCacheResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdResponse;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.util.CryptoUtil;

import org.json.JSONArray;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AdApiTest {

    private Application app;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends ResponseBase> APICallback<T> collect() {
        return new APICallback<T>() {
            @Override
            public void onResult(String raw, T response) {
                answers.add(raw);
                answers.add(response);
            }

            @Override
            public void onSuccess(T response) {
            }

            @Override
            public void onFail(int statusCode, String error) {
                answers.add(statusCode + " " + error);
            }
        };
    }

    @Test
    public void encryptAndDecryptAreAPair() throws Exception {
        String plain = "{\"p1\":100,\"名称\":\"坦克\"}";
        assertNotEquals(plain, CryptoUtil.encrypt(plain));
        assertEquals(plain, CryptoUtil.decrypt(CryptoUtil.encrypt(plain)));
        try {
            CryptoUtil.decrypt(CryptoUtil.encrypt(plain).substring(4));
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void showsAreCountedPerDay() {
        long now = System.currentTimeMillis();
        AdApi.recordLoadTime(app, "slot", now - 2 * 24 * 3600 * 1000L);
        AdApi.recordLoadTime(app, "slot", now - 2 * 24 * 3600 * 1000L);
        assertEquals(2, AdApi.getShowCount(app, "slot"));
        AdApi.recordLoadTime(app, "slot", now);
        assertEquals(1, AdApi.getShowCount(app, "slot"));
        assertEquals(now, AdApi.getLastShowTime(app, "slot"));
    }

    @Test
    public void beansParseWhatTheStandInSends() throws Exception {
        AdApi.requestConfig(app, 5, "feed-1", this.<AdConfigBean>collect());
        Await.until(() -> answers.size() == 2);
        AdConfigBean config = (AdConfigBean) answers.get(1);
        assertEquals("gdt-app-1", config.getMapping().getAppId());
        assertEquals("gdt-pos-1", config.getMapping().getPosId());
        AdApi.saveConfig(app, "feed-1" + 5, (String) answers.get(0));
        assertEquals("gdt-pos-1", AdApi.getCachedConfig(app, 5, "feed-1").getMapping().getPosId());
        assertNull(AdApi.getCachedConfig(app, 6, "feed-1"));

        AdApi.requestNativeAd(app, 10, "feed-1", this.<NativeAdResponse>collect());
        AdApi.requestNativeAd(app, 1, "video-1", this.<NativeAdResponse>collect());
        AdApi.uploadFeedCache(app, "feed-1", 5, "gdt-pos-1", new JSONArray("[{\"adid\":\"x\"},{\"adid\":\"y\"}]"), this.<AdCacheResponse>collect());
        Await.until(() -> answers.size() == 8);
        List<String> items = null;
        for (Object answer : answers) {
            if (answer instanceof NativeAdResponse && ((NativeAdResponse) answer).getData().getNativeAdList() != null) {
                NativeAdList list = ((NativeAdResponse) answer).getData().getNativeAdList();
                assertEquals(10, list.getChannel());
                assertEquals("Tank Arena", list.getAds().get(0).getTitle());
                assertEquals(Arrays.asList("http://sspapi.example/files/ad.png"), list.getAds().get(0).getImageList());
            } else if (answer instanceof NativeAdResponse) {
                AdInfo adInfo = ((NativeAdResponse) answer).getData().getAdInfo();
                assertEquals(360, adInfo.getVideoHeight());
                assertEquals(3600, adInfo.getInvalidTime());
            } else if (answer instanceof AdCacheResponse) {
                items = ((AdCacheResponse) answer).getData().getItems();
            }
        }
        assertEquals(Arrays.asList("0", "1"), items);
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
        Await.until(() -> failed.size() == 1);
        failed.get(0).retry();
        Await.until(() -> failed.size() == 2);
        assertEquals(1, failed.get(1).getRetryCount());
        assertEquals(Arrays.asList("40004 无广告", "40004 无广告"), answers);
        assertEquals(2, SdkServer.received("/ad/v2/ads", "codeid", "feed-none").size());
    }
}
