/*
 * Exercises how a video ad gets its strategy for a code id. loadAd fetches the strategy from the
 * server and AdApi caches it. The strategy then either dispatches a channel through onChannel or
 * ends in the listener's failure callback. Each video made by video() appends its dispatched
 * channel ids to channels and each failure, as code and message, to failures. Both lists last for
 * one test, so assertions compare against everything recorded so far.
 */
package com.jalvorix.ad.sdk;

import android.app.Application;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.util.CryptoUtil;
import com.jalvorix.ad.sdk.util.SdkConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {

    private Application app;
    private final List<Integer> channels = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A video ad for codeId that records the channels its strategy dispatches and its failures. */
    private JalvoRixVideo video(String codeId) {
        // The anonymous subclass records the channel and then calls super, so the real dispatch
        // still happens.
        JalvoRixVideo video = new JalvoRixVideo(app, new AdConfiguration.Builder().setCodeId(codeId).build()) {
            @Override
            public void onChannel(int channelId) {
                channels.add(channelId);
                super.onChannel(channelId);
            }
        };
        video.addListener((code, msg) -> failures.add(code + " " + msg));
        return video;
    }

    /**
     * Counts the strategy requests the server has logged for codeId; taking the count before a
     * load keeps earlier requests out of the comparison.
     */
    private int strategyRequests(String codeId) {
        return SdkServer.received("/v2/ad/data", "codeid", codeId).size();
    }

    @Test
    public void loadFetchesDecryptsCachesAndDispatchesThenUsesAndRefreshesTheCache() throws Exception {
        int before = strategyRequests("video-1");
        video("video-1").loadAd();
        Await.until(() -> !channels.isEmpty());
        assertEquals(Arrays.asList(3), channels);
        assertEquals(7, AdApi.getCachedStrategy(app, "video-1").getCode());
        assertEquals(7, AdStrategy.getStrategyIndex("video-1"));
        // get(before) picks the request this load made, which is the first one after the count
        // taken above.
        Map<String, String> request = SdkServer.received("/v2/ad/data", "codeid", "video-1").get(before);
        // The request names key k2, and its p parameter decrypts through CryptoUtil to JSON that
        // holds SdkConfig.networkKey.
        assertEquals("k2", request.get("k"));
        assertTrue(new JSONObject(CryptoUtil.decrypt(request.get("p"))).has(SdkConfig.networkKey));

        // Overwriting the cache with a strategy whose channel list is [4] shows that the next load
        // uses the cache: channel 4 is dispatched at once, with no wait.
        AdApi.cacheStrategyJson(app, "video-1", "{\"p1\": 1, \"p2\": [{\"p1\": [4], \"p2\": 1.0}]}");
        video("video-1").loadAd();
        assertEquals(Arrays.asList(3, 4), channels);
        // The cached load still fetches a fresh strategy: the server gets one more request and the
        // cached code returns to 7, while channels stays [3, 4].
        Await.until(() -> strategyRequests("video-1") == before + 2 && AdApi.getCachedStrategy(app, "video-1").getCode() == 7);
        assertEquals(Arrays.asList(3, 4), channels);
        assertTrue(failures.isEmpty());
    }

    @Test
    public void intervalDailyLimitAndTimeRangeEndInOnFailed() throws Exception {
        video("video-interval").loadAd();
        Await.until(() -> !channels.isEmpty());
        assertEquals(Arrays.asList(3), channels);
        // A show recorded just now puts the next load inside the code id's interval, so it fails
        // with code 0 before any wait.
        AdApi.recordShowTime(app, "video-interval", System.currentTimeMillis());
        video("video-interval").loadAd();
        assertEquals(Arrays.asList("0 无广告策略,请稍后重试!"), failures);

        failures.clear();
        // The daily limit is hit the same way, while the time-range code id fails without a
        // recorded show; the two failures may arrive in either order, hence contains.
        AdApi.recordShowTime(app, "video-daily", System.currentTimeMillis());
        video("video-daily").loadAd();
        video("video-timerange").loadAd();
        Await.until(() -> failures.size() == 2);
        assertTrue(failures.contains("0 超出单日展示限制次数"));
        assertTrue(failures.contains("0 限制展示时间段"));
    }

    @Test
    public void aStrategyThatDoesNotParseOrCannotBeAppliedEndsInOnFailed() throws Exception {
        video("video-truncated").loadAd();
        video("video-nullratio").loadAd();
        Await.until(() -> failures.size() == 2);
        assertTrue(failures.contains("0 数据格式异常"));
        // One failure is the message alone; the other has a detail after it, opened by a
        // full-width bracket.
        assertTrue(failures.stream().anyMatch(f -> f.startsWith("0 数据格式异常（")));
        assertTrue(channels.isEmpty());
    }

    @Test
    public void unknownCodeIdEndsInOnFailedAndTheErrorIsReported() throws Exception {
        video("video-unknown").loadAd();
        Await.until(() -> !failures.isEmpty());
        assertEquals(Arrays.asList("40004 广告位不存在"), failures);
        // Besides the callback, an error report reaches the log path with log=error and the same
        // message.
        Await.until(() -> !SdkServer.received("/ad/log", "codeid", "video-unknown").isEmpty());
        Map<String, String> report = SdkServer.received("/ad/log", "codeid", "video-unknown").get(0);
        assertEquals("error", report.get("log"));
        assertEquals("广告位不存在", report.get("msg"));
    }
}
