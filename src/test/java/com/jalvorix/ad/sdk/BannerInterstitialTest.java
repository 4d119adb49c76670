package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.third.wina.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest {

    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    /** Records the banner's and the interstitial's callbacks. */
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
        SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static AdConfiguration config(String codeId) {
        return new AdConfiguration.Builder().setCodeId(codeId).build();
    }

    private JalvoRixBanner banner(String codeId) throws Exception {
        JalvoRixBanner banner = new JalvoRixBanner(container, config(codeId));
        banner.addListener(new Recorder());
        banner.loadAd();
        Await.until(() -> events.contains("shown"));
        return banner;
    }

    private void interstitial(String codeId) throws Exception {
        JalvoRixInterstital interstitial = new JalvoRixInterstital(activity, config(codeId));
        interstitial.addListener(new Recorder());
        interstitial.loadAd();
        Await.until(() -> events.contains("received"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void reported(String path, String codeId) throws Exception {
        Await.until(() -> !SdkServer.received(path, "codeid", codeId).isEmpty());
    }

    @Test
    public void wiNaBannerShowsItsAdReloadsAfterTheSwiperIntervalAndCloses() throws Exception {
        banner("banner-wina");
        BannerAdView bannerView = find(container, BannerAdView.class);
        ((ImageView) bannerView.getChildAt(0)).performClick();
        assertEquals(JalvoRixActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("shown", "ready"), events);
        reported("/api/v2/ad/show", "banner-wina");
        Await.until(() -> !SdkServer.received("/track/show", "ad", "b1").isEmpty()
                && !SdkServer.received("/ad/log", "adid", "b1").isEmpty());

        events.clear();
        advance(30000);
        Await.until(() -> events.contains("ready"));
        assertEquals(2, SdkServer.received("/ad/v2/ads", "codeid", "banner-wina").size());
        bannerView = find(container, BannerAdView.class);
        assertEquals(View.VISIBLE, bannerView.getChildAt(1).getVisibility());
        bannerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList("shown", "ready", "closed"), events);
        assertEquals(View.GONE, bannerView.getVisibility());
        advance(30000);
        Thread.sleep(300);
        advance(0);
        assertEquals(2, SdkServer.received("/ad/v2/ads", "codeid", "banner-wina").size());
    }

    private void gdtBanner(String codeId, String text) throws Exception {
        banner(codeId);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals(text, ((TextView) ad.getChildAt(0)).getText().toString());
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("ready", "shown", "click", "closed"), events);
        reported("/api/v2/ad/show", codeId);
        reported("/api/v2/ad/click", codeId);
    }

    @Test
    public void gdtBannerShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        gdtBanner("banner-gdt", "GDT banner gdt-app-1 gdt-banner-1");
    }

    @Test
    public void gdtUnifiedBannerShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        gdtBanner("banner-unified", "GDT unified banner gdt-app-1 gdt-banner-2");
    }

    @Test
    public void wiNaInterstitialShowsThePopupAtTheTemplateRatioAndCloses() throws Exception {
        interstitial("popup-wina");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = find(dialog.getWindow().getDecorView(), ImageView.class);
        // 640x400 capped at the screen width less 50dp (320 - 50), then 2:1 from the strategy.
        assertEquals(270, image.getLayoutParams().width);
        assertEquals(135, image.getLayoutParams().height);
        image.performClick();
        ((ViewGroup) image.getParent()).getChildAt(1).performClick();
        assertEquals(Arrays.asList("shown", "received", "click", "closed"), events);
        assertFalse(dialog.isShowing());
        reported("/api/v2/ad/show", "popup-wina");
        reported("/api/v2/ad/click", "popup-wina");
    }

    private void gdtInterstitial(String codeId, String text) throws Exception {
        interstitial(codeId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(text, ((TextView) ad.getChildAt(0)).getText().toString());
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("received", "shown", "click", "closed"), events);
        assertFalse(dialog.isShowing());
        reported("/api/v2/ad/show", codeId);
        reported("/api/v2/ad/click", codeId);
    }

    @Test
    public void gdtInterstitialShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        gdtInterstitial("popup-gdt", "GDT interstitial gdt-app-1 gdt-popup-1");
    }

    @Test
    public void gdtUnifiedInterstitialShowsTheAdOfTheMappedIdsAndCloses() throws Exception {
        gdtInterstitial("popup-unified", "GDT unified interstitial gdt-app-1 gdt-popup-2");
    }
}
