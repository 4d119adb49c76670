/*
 * Exercises JalvoRixFeed and JalvoRixFeedAdvanced against the local SdkServer, checking the ads
 * each network code id returns, how a ListView adapter lays them out, and the show, click and log
 * requests they send. Because the server keeps requests across tests, most checks first count the
 * requests already received for a path and code id, then wait for that count to grow by the
 * expected amount. loadFeed and loadAdvanced reset their result fields and wait until onFeedLoad
 * fills them, so a test reads ads only after they have arrived.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixFeedTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private List<JalvoRixNative> ads;
    private List<JalvoRixNativeAdvanced> advancedAds;

    @Before
    public void setUp() throws Exception {
        // A fresh Activity per test gives each a clean started-activity queue for the landing-page
        // checks.
        SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdConfiguration config(String codeId, int adCount) {
        return new AdConfiguration.Builder().setCodeId(codeId).setAdCount(adCount).build();
    }

    private List<JalvoRixNative> loadFeed(String codeId, int adCount) throws Exception {
        // Reset so the wait below ends on this load's result rather than a previous one; a load
        // that only reports failure leaves it null, so the wait's condition is never met.
        ads = null;
        JalvoRixFeed feed = new JalvoRixFeed(activity, config(codeId, adCount));
        feed.addListener(new JalvoRixFeedListener() {
            public void onFeedLoad(List<JalvoRixNative> list) { ads = list; }
            public void onFailed(int errorCode, String errorMsg) { events.add("failed " + errorMsg); }
        });
        feed.loadAd();
        Await.until(() -> ads != null);
        return ads;
    }

    private List<JalvoRixNativeAdvanced> loadAdvanced(String codeId, int adCount) throws Exception {
        advancedAds = null;
        JalvoRixFeedAdvanced feed = new JalvoRixFeedAdvanced(activity, config(codeId, adCount));
        feed.addListener(new JalvoRixFeedAdvancedListener() {
            public void onFeedLoad(List<JalvoRixNativeAdvanced> list) { advancedAds = list; }
            public void onFailed(int errorCode, String errorMsg) { events.add("failed " + errorMsg); }
        });
        feed.loadAd();
        Await.until(() -> advancedAds != null);
        return advancedAds;
    }

    /**
     * Counts requests to the path whose codeid parameter matches, used as before and after values
     * around each action.
     */
    private static int reports(String path, String codeId) {
        return SdkServer.received(path, "codeid", codeId).size();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void nativeFeedOnGdtAndWinaShowsEachImageModesLayoutAndReportsShowAndClick() throws Exception {
        // Each case holds the code id, the expected view holder class names in item order, and the
        // first item's title.
        String[][] cases = {
                {"feed-gdt", "SmallViewHolder NormalViewHolder GroupViewHolder NormalViewHolder", "GDT native gdt-app-1 gdt-feed-2 #1"},
                {"feed-wina", "LargeViewHolder GroupViewHolder SmallViewHolder", "Tank Arena"}};
        // Baseline for own ad "f1", whose landing click in the wina case should add exactly one
        // tracked show.
        int tracked = SdkServer.received("/track/show", "ad", "f1").size();
        for (String[] feedCase : cases) {
            String codeId = feedCase[0];
            int shows = reports("/api/v2/ad/show", codeId);
            int clicks = reports("/api/v2/ad/click", codeId);
            FeedAdapter adapter = new FeedAdapter(activity);
            adapter.setData(loadFeed(codeId, 4));
            ListView list = new ListView(activity);
            list.setAdapter(adapter);
            activity.setContentView(list);
            Await.until(() -> list.getChildCount() == ads.size());

            List<String> holders = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row's tag is its view holder, so the class names show which layout each
                // image mode chose.
                holders.add(list.getChildAt(i).getTag().getClass().getSimpleName());
            }
            assertEquals(feedCase[1], String.join(" ", holders));
            View first = list.getChildAt(0);
            assertEquals(feedCase[2], ((TextView) first.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
            // each ad item is shown once (the plain items register no view)
            long shown = holders.stream().filter(holder -> !holder.equals("NormalViewHolder")).count();
            // For feed-gdt two of four holders are NormalViewHolder, so shows must rise by 2; for
            // feed-wina all three items register, so by 3.
            Await.until(() -> reports("/api/v2/ad/show", codeId) == shows + shown);

            // Clicking the first item must add exactly one click report for this code id.
            first.performClick();
            Await.until(() -> reports("/api/v2/ad/click", codeId) == clicks + 1);
        }
        // the own ad opened its landing page, and its download ad offers the download
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://sspapi.example/files/landing.html", landing.getStringExtra("web_url"));
        // The content view now holds the wina list, set last in the loop; its third row is the
        // download ad.
        ListView list = (ListView) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("开始下载", ((Button) list.getChildAt(2).findViewById(R.id.btn_listitem_creative)).getText().toString());
        Await.until(() -> SdkServer.received("/track/show", "ad", "f1").size() == tracked + 1);
    }

    @Test
    public void aRecycledDownloadItemShowsNoDownloadButtonForItsNextAd() throws Exception {
        // feed-wina yields three ads, so position 2 is its download ad and position 3 is GDT's
        // first, small-image ad.
        List<JalvoRixNative> shown = new ArrayList<>(loadFeed("feed-wina", 4));
        shown.addAll(loadFeed("feed-gdt", 4));
        FeedAdapter adapter = new FeedAdapter(activity);
        adapter.setData(shown);
        ListView list = new ListView(activity);
        // the download ad's small item scrolls away before its state arrives, and is reused for
        // GDT's small-image ad
        View item = adapter.getView(2, null, list);
        // Passing item as the convert view rebinds the same row to the next ad, as ListView does
        // on scrolling.
        adapter.getView(3, item, list);
        Await.until(() -> true);
        // The download state that arrives later for the earlier ad must not bring the button back
        // on the reused row.
        assertEquals(View.GONE, item.findViewById(R.id.btn_listitem_creative).getVisibility());
    }

    @Test
    public void advancedFeedOnToutiaoGdtUnifiedAndWinaReportsShowAndClickAndCountsThem() throws Exception {
        for (String codeId : new String[]{"feed-tt", "feed-gdt", "feed-wina"}) {
            int shows = reports("/api/v2/ad/show", codeId);
            int clicks = reports("/api/v2/ad/click", codeId);
            JalvoRixNativeAdvanced ad = loadAdvanced(codeId, 1).get(0);
            FrameLayout adView = new FrameLayout(activity);
            // The ad's own view and a separate button share one container, which is registered
            // with the button as the view whose click counts.
            adView.addView(ad.getOriginalView());
            Button button = new Button(activity);
            adView.addView(button);
            activity.setContentView(adView);
            // Cleared after loading so only the interaction callbacks are compared.
            events.clear();
            ad.registerViewForInteraction(adView, button, new ZCNativeInteractionAdvancedListener() {
                public void onAdClicked(JalvoRixNativeAdvanced data) { events.add("click"); }
                public void onAdShow(JalvoRixNativeAdvanced data) { events.add("show"); }
                public void onADError(int errorCode, String message) { events.add("error"); }
            });
            // Registration on a shown container must report a show before any click.
            Await.until(() -> events.contains("show"));
            button.performClick();
            assertEquals(Arrays.asList("show", "click"), events);
            // reported, and counted: the show time is kept and the click event logged
            Await.until(() -> reports("/api/v2/ad/show", codeId) == shows + 1 && reports("/api/v2/ad/click", codeId) == clicks + 1
                    && SdkServer.received("/ad/log", "event", "onAdClick").stream().anyMatch(r -> codeId.equals(r.get("codeid"))));
            assertTrue(AdApi.getLastShowTime(activity, codeId) > 0);
        }
    }

    @Test
    public void imageModesFollowEachNetworksCreativeKind() throws Exception {
        // GDT creatives in turn: big image, video, three images, small image
        List<Integer> modes = new ArrayList<>();
        for (JalvoRixNativeAdvanced ad : loadAdvanced("feed-gdt", 4)) {
            modes.add(ad.getImageMode());
        }
        // GDT's four creatives map big image and small image to 1, video to 3, three images to 2.
        assertEquals(Arrays.asList(1, 3, 2, 1), modes);
        // Toutiao (at most 3 ads): small, large, three images
        modes.clear();
        for (JalvoRixNativeAdvanced ad : loadAdvanced("feed-tt", 4)) {
            modes.add(ad.getImageMode());
        }
        // Only three modes, since this code id returns at most three ads even when four are asked.
        assertEquals(Arrays.asList(1, 1, 2), modes);
        // own ads: one image, three images, one image; the download ad is a download
        modes.clear();
        for (JalvoRixNativeAdvanced ad : loadAdvanced("feed-wina", 4)) {
            modes.add(ad.getImageMode());
            modes.add(ad.getInteractionType());
        }
        // Image mode and interaction type alternate per ad: (1,2), (2,2), then (1,4) for the
        // download ad.
        assertEquals(Arrays.asList(1, 2, 2, 2, 1, 4), modes);
    }

    @Test
    public void withAStrategyRatioTheCacheAnswerPicksWhichLoadedAdsToShow() throws Exception {
        // "5:2": twice the ads are loaded from GDT and uploaded; the answer's indexes, at most the
        // asked count, are shown
        AdApi.cacheStrategyJson(activity, "feed-gdt", "{\"p2\":[{\"p1\":[5],\"p2\":1.0}],\"p8\":[\"5:2\"]}");
        int before = reports("/ad/channelAds", "feed-gdt");
        List<JalvoRixNative> shown = loadFeed("feed-gdt", 2);
        // The first upload after the baseline carries 4 ads, twice the 2 asked.
        assertEquals(4, new JSONArray(SdkServer.received("/ad/channelAds", "codeid", "feed-gdt").get(before).get("ads")).length());
        assertEquals(2, shown.size());
        // The answer picks the first two loaded ads, ids 0 and 1.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(shown.get(0).getId(), shown.get(1).getId()));
    }

    @Test
    public void aStrategyRatioBelowOneStillLoadsAnAd() throws Exception {
        // half of one asked ad is still one ad, on GDT's native and unified loaders and on Toutiao
        AdApi.cacheStrategyJson(activity, "feed-gdt", "{\"p2\":[{\"p1\":[5],\"p2\":1.0}],\"p8\":[\"5:0.5\"]}");
        AdApi.cacheStrategyJson(activity, "feed-tt", "{\"p2\":[{\"p1\":[0],\"p2\":1.0}],\"p8\":[\"0:0.5\"]}");
        // One asked ad at ratio 0.5 is half an ad, yet each of the three loaders still returns
        // one.
        assertEquals(1, loadFeed("feed-gdt", 1).size());
        assertEquals(1, loadAdvanced("feed-gdt", 1).size());
        assertEquals(1, loadAdvanced("feed-tt", 1).size());
    }
}
