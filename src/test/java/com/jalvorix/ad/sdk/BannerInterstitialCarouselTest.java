/*
 * Drives banner, interstitial and carousel ads inside an Activity whose content is container, with
 * the server started by Await.screen. The shared Recorder turns each listener callback into a
 * string in events, and load waits until a load has added at least one. clickAndClose and reported
 * then check the click handling and the show and click reports the server logged. Each code id
 * leads to a different provider or outcome. The tests cover WiNa and GDT ads, the banner's 30 s
 * auto refresh and its replacement by a host reload, and the failures when no ad, no template or
 * no Activity is available.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.third.wina.BannerAdView;
import com.jalvorix.ad.sdk.third.wina.LunboAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialCarouselTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Callbacks in arrival order; tests clear it between phases so that each phase is compared on
     * its own.
     */
    private final List<String> events = new ArrayList<>();

    /** Records the banner's, the interstitial's and the carousel's callbacks. */
    private class Recorder implements JalvoRixBannerListener, JalvoRixInterstitalListener {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdReceived() {
            events.add("received");
        }

        @Override
        public void onADClosed() {
            events.add("closed");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            events.add("failed " + errorCode + " " + errorMsg);
        }
    }

    @Before
    public void setUp() throws Exception {
        container = Await.screen();
        activity = (Activity) container.getContext();
    }

    private static AdConfiguration config(String codeId) {
        return new AdConfiguration.Builder().setCodeId(codeId).build();
    }

    /** Loads the ad and waits for its next callback. */
    private void load(JalvoRixAd<? super Recorder> ad) throws Exception {
        // Each load gets a fresh Recorder, and all of them write to the same events list.
        ad.addListener(new Recorder());
        // The size is taken first, so the wait needs a new callback rather than one left over from
        // an earlier load.
        int before = events.size();
        ad.loadAd();
        Await.until(() -> events.size() > before);
    }

    /**
     * Searches depth-first from view for the first view of the given type, checking view itself
     * before its children, and returns null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition is false at once when view is not a ViewGroup, so leaves fall through
        // to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the show and click reports of the code id. */
    private static void reported(String codeId, int shows) throws Exception {
        // Waits for exactly shows show reports and at least one click report for codeId.
        Await.until(() -> SdkServer.received("/api/v2/ad/show", "codeid", codeId).size() == shows
                && !SdkServer.received("/api/v2/ad/click", "codeid", codeId).isEmpty());
    }

    /** Clicks a GDT stand-in's ad (its first child) and its close control (its second). */
    private void clickAndClose(ViewGroup ad, String text, String codeId, String... expected) throws Exception {
        // The first child's text names the ad unit ids the code id maps to, which shows the
        // mapping took effect.
        assertEquals(text, ((TextView) ad.getChildAt(0)).getText().toString());
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // The callback order must match expected exactly, including the close fired by the second
        // child.
        assertEquals(Arrays.asList(expected), events);
        reported(codeId, 1);
    }

    @Test
    public void wiNaBannerShowsItsAdReloadsAfterTheSwiperIntervalAndCloses() throws Exception {
        load(new JalvoRixBanner(container, config("banner-wina")));
        // The WiNa banner sits somewhere in container's tree, so find locates it by type.
        BannerAdView bannerView = find(container, BannerAdView.class);
        ((ImageView) bannerView.getChildAt(0)).performClick();
        // Clicking the banner image opens JalvoRixActivity.
        assertEquals(JalvoRixActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("shown", "ready"), events);
        // The show is reported three ways: on the SDK show path, on the ad's own show tracking
        // path for b1, and in the log.
        Await.until(() -> !SdkServer.received("/api/v2/ad/show", "codeid", "banner-wina").isEmpty()
                && !SdkServer.received("/track/show", "ad", "b1").isEmpty()
                && !SdkServer.received("/ad/log", "adid", "b1").isEmpty());

        events.clear();
        // Moving the clock 30 s fires the auto refresh, which loads again and makes the second
        // request on the ads path.
        Await.advance(30000);
        Await.until(() -> events.contains("ready"));
        assertEquals(2, SdkServer.received("/ad/v2/ads", "codeid", "banner-wina").size());
        bannerView = find(container, BannerAdView.class);
        // The second child is the close control, visible after the reload.
        assertEquals(View.VISIBLE, bannerView.getChildAt(1).getVisibility());
        bannerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList("shown", "ready", "closed"), events);
        // Closing hides the whole banner view.
        assertEquals(View.GONE, bannerView.getVisibility());
        // After another 30 s the sleep lets worker threads finish and advance(0) runs what they
        // posted; still only two requests, so a closed banner no longer refreshes.
        Await.advance(30000);
        Thread.sleep(300);
        Await.advance(0);
        assertEquals(2, SdkServer.received("/ad/v2/ads", "codeid", "banner-wina").size());
    }

    @Test
    public void aReloadByTheHostReplacesThePendingAutoRefresh() throws Exception {
        // The same check runs for the WiNa, GDT and unified GDT code ids, and each banner is
        // destroyed before the next one.
        for (String codeId : new String[]{"banner-reload", "banner-gdt-reload", "banner-unified-reload"}) {
            JalvoRixBanner banner = new JalvoRixBanner(container, config(codeId));
            load(banner);
            // The host's reload happens 10 s into the first load's 30 s refresh period.
            Await.advance(10000);
            events.clear();
            banner.loadAd();
            Await.until(() -> events.contains("ready"));
            // the first load's refresh was due now: only the host's load refreshes, 30 s after it
            events.clear();
            Await.advance(20000);
            // The sleep and advance(0) give a wrongly kept refresh the chance to show up in events
            // before the check.
            Thread.sleep(300);
            Await.advance(0);
            assertEquals(Arrays.asList(), events);
            // At 40 s on the clock, 30 s after the host's reload, the refresh that replaced the
            // first one fires.
            Await.advance(10000);
            Await.until(() -> events.contains("ready"));
            banner.destroy();
        }
    }

    @Test
    public void gdtBannerShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        load(new JalvoRixBanner(container, config("banner-gdt")));
        // The GDT banner is container's first child; here ready comes before shown.
        clickAndClose((ViewGroup) container.getChildAt(0), "GDT banner gdt-app-1 gdt-banner-1", "banner-gdt",
                "ready", "shown", "click", "closed");
    }

    @Test
    public void gdtUnifiedBannerShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        load(new JalvoRixBanner(container, config("banner-unified")));
        clickAndClose((ViewGroup) container.getChildAt(0), "GDT banner gdt-app-1 gdt-banner-2", "banner-unified",
                "ready", "shown", "click", "closed");
    }

    @Test
    public void wiNaInterstitialShowsThePopupAtTheTemplateRatioAndCloses() throws Exception {
        load(new JalvoRixInterstital(activity, config("popup-wina")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The popup's image is found in the dialog's decor view.
        ImageView image = find(dialog.getWindow().getDecorView(), ImageView.class);
        // 640x400 capped at the screen width less 50dp (320 - 50), then 2:1 from the strategy.
        assertEquals(270, image.getLayoutParams().width);
        assertEquals(135, image.getLayoutParams().height);
        image.performClick();
        ((ViewGroup) image.getParent()).getChildAt(1).performClick();
        // Interstitials report received, not ready, and here shown comes first.
        assertEquals(Arrays.asList("shown", "received", "click", "closed"), events);
        assertFalse(dialog.isShowing());
        reported("popup-wina", 1);
        // One show is tracked on the ad's own tracking path for p1.
        Await.until(() -> SdkServer.received("/track/show", "ad", "p1").size() == 1);
    }

    private void gdtInterstitial(String codeId, String text) throws Exception {
        load(new JalvoRixInterstital(activity, config(codeId)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The GDT interstitial's views sit in the dialog's content frame, whose first child holds
        // the ad text and the close control.
        clickAndClose((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0), text, codeId,
                "received", "shown", "click", "closed");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gdtInterstitialShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        gdtInterstitial("popup-gdt", "GDT interstitial gdt-app-1 gdt-popup-1");
    }

    @Test
    public void gdtUnifiedInterstitialShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        gdtInterstitial("popup-unified", "GDT interstitial gdt-app-1 gdt-popup-2");
    }

    @Test
    public void wiNaAdsArePagesOfACarouselAtTheStrategysRatio() throws Exception {
        load(new JalvoRixLunBo(container, config("lunbo-wina")));
        // The carousel is container's first child.
        LunboAdView carousel = (LunboAdView) container.getChildAt(0);
        // At an exact width of 300 and free height, the carousel measures 150 high: half the
        // width, as the strategy's 2:1 ratio gives.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(150, carousel.getMeasuredHeight());
        ViewGroup pager = carousel.findViewById(R.id.view_pager);
        // Clicking the first page and then letting 3 s pass moves the carousel to the next page,
        // which reports its own show.
        pager.getChildAt(0).performClick();
        Await.advance(3000);
        Await.until(() -> events.size() == 3);
        assertEquals(Arrays.asList("shown", "click", "shown"), events);
        // Only one page is attached to the pager at this point.
        assertEquals(1, pager.getChildCount());
        ViewGroup dots = carousel.findViewById(R.id.view_indicator);
        // The indicator's second dot shows the selected drawable, so page two is current.
        assertEquals(R.drawable.zc_lunbo_point_select_true,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // Two shows and a click are reported; the second ad, l2, is tracked, and the log has an
        // entry for l1.
        reported("lunbo-wina", 2);
        Await.until(() -> !SdkServer.received("/track/show", "ad", "l2").isEmpty()
                && !SdkServer.received("/ad/log", "adid", "l1").isEmpty());
    }

    @Test
    public void withNoAdsNoCarouselTemplateOrNoActivityTheAdsFail() throws Exception {
        // Each load waits for one callback, so the four failures arrive in the order asserted
        // below.
        load(new JalvoRixLunBo(container, config("lunbo-none")));
        load(new JalvoRixLunBo(container, config("lunbo-notemplate")));
        // Neither failed carousel added a view to container.
        assertEquals(0, container.getChildCount());
        // A container whose context is the Application rather than an Activity makes the banner
        // fail; the interstitial fails the same way when given the Application.
        FrameLayout appContainer = new FrameLayout(RuntimeEnvironment.getApplication());
        load(new JalvoRixBanner(appContainer, config("banner-wina")));
        load(new JalvoRixInterstital(RuntimeEnvironment.getApplication(), config("popup-gdt")));
        assertEquals(Arrays.asList("failed 40004 无广告", "failed 0 轮播模板为null",
                "failed 0 只支持 Activity 宿主", "failed 0 只支持 Activity 宿主"), events);
    }
}
