/*
 * Exercises the splash ad inside a Robolectric activity, one test per ad network code id, through
 * a shared listener that appends callback names to events and countdown seconds to ticks. Each
 * test builds a JalvoRixSplash on the container from setUp and calls show to load it and wait for
 * the first callback. It then inspects the views the splash added, moves the clock and compares
 * the recorded sequences. Effects on the server side are checked by querying SdkServer for the
 * requests it received. Both lists are instance fields, so a test that loads twice clears them
 * between loads.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.third.inmobi.InmobiSplashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixSplashTest {

    private Activity activity;
    /**
     * The activity is the container's context, cast, so the screen handed back by Await.screen
     * must be hosted by an Activity.
     */
    private FrameLayout container;
    /**
     * Callbacks are kept in arrival order and duplicates are kept, so a second dismissal or
     * exposure would show up in the comparisons.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Integer> ticks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        container = Await.screen();
        activity = (Activity) container.getContext();
    }

    private AdConfiguration config(String codeId) {
        // Only the code id is set, and it alone decides which network the ad comes from, as the
        // view texts asserted below show.
        return new AdConfiguration.Builder().setCodeId(codeId).build();
    }

    /** Loads the splash, recording its callbacks, and waits until it is shown or has failed. */
    private void show(JalvoRixSplash splash) throws Exception {
        // The listener is added before loadAd so that no callback raised during loading is missed.
        splash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onAdExposure() {
                events.add("exposure");
            }

            @Override
            public void onDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onADTick(int seconds) {
                ticks.add(seconds);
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
        });
        splash.loadAd();
        // The wait ends on the first callback of any kind, so afterwards the ad is either shown or
        // failed; exposure and dismissal arrive later, while a test moves the clock.
        Await.until(() -> !events.isEmpty());
    }

    /** Waits until the network's exposure event is logged: the exposure is logged as no error. */
    private static void exposureLoggedWithoutError(String codeId, String event) throws Exception {
        // Matches a log request for this code id whose event field equals the network's own
        // callback name, such as onADExposure for GDT.
        Await.until(() -> SdkServer.received("/ad/log", "codeid", codeId).stream().anyMatch(r -> event.equals(r.get("event"))));
        // The pause gives an error log sent just after the exposure time to reach the server;
        // without it the check below could pass before such a log arrived.
        Thread.sleep(300);
        assertTrue(SdkServer.received("/ad/log", "codeid", codeId).stream().noneMatch(r -> "error".equals(r.get("log"))));
    }

    private static String text(View view) {
        // The cast fails the test with a ClassCastException when the child at that index is not a
        // TextView, so a changed layout is caught.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void wiNaShowsTheAdImageWithItsSkipLabelCountsDownAndDismisses() throws Exception {
        show(new JalvoRixSplash(container, config("splash-wina"), 3000));
        // The splash puts one view into the container, holding the ad image at index 0 and its own
        // skip label at index 1.
        ViewGroup splashView = (ViewGroup) container.getChildAt(0);
        ImageView image = (ImageView) splashView.getChildAt(0);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The click opens JalvoRixActivity, which the shadow records as the next started activity
        // instead of launching it.
        image.performClick();
        assertEquals(JalvoRixActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Await.advance(3000);
        // A 3000 ms timeout gives one tick per remaining whole second, 3, 2, 1, with no 0 tick on
        // this network, unlike Toutiao and InMobi below.
        assertEquals(Arrays.asList(3, 2, 1), ticks);
        assertEquals("跳过 1", text(splashView.getChildAt(1)));
        assertEquals(Arrays.asList("shown", "exposure", "dismissed"), events);
        // Both a show track and a log for ad id s1 must reach the server; either may arrive after
        // the callbacks.
        Await.until(() -> !SdkServer.received("/track/show", "ad", "s1").isEmpty()
                && !SdkServer.received("/ad/log", "adid", "s1").isEmpty());
    }

    @Test
    public void gdtShowsItsAdForTheMappedIdsTicksAndDismisses() throws Exception {
        show(new JalvoRixSplash(container, config("splash-gdt"), 5000));
        // The view text carries the app id and placement id that the code id was mapped to.
        assertEquals("GDT splash gdt-app-2 gdt-splash-1", text(container.getChildAt(0)));
        Await.advance(5000);
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ticks);
        assertEquals(Arrays.asList("shown", "exposure", "dismissed"), events);
        exposureLoggedWithoutError("splash-gdt", "onADExposure");
    }

    @Test
    public void toutiaoCountsDownInTheHostSkipViewAndDismisses() throws Exception {
        FrameLayout skip = new FrameLayout(activity);
        // The skip view is supplied by the host, so the countdown text is written into it instead
        // of into a label of the splash's own.
        show(new JalvoRixSplash(container, skip, config("splash-toutiao"), 1000, true));
        assertEquals("Toutiao splash tt-app-1 tt-splash-1", text(container.getChildAt(0)));
        Await.until(() -> events.contains("dismissed"));
        // This network also ticks 0, so a one-second timeout yields two ticks, and no exposure
        // callback appears in the events.
        assertEquals(Arrays.asList(1, 0), ticks);
        assertEquals("跳过 0", text(skip.getChildAt(0)));
        assertEquals(Arrays.asList("shown", "dismissed"), events);
    }

    @Test
    public void inMobiShowsItsAdWithTheDefaultSkipLabelCountsDownAndDismisses() throws Exception {
        show(new JalvoRixSplash(container, config("splash-inmobi"), 1000));
        // Three views are added: the InMobi native view at index 0, an InmobiSplashView at 1 and
        // the default skip label at 2.
        assertEquals("InMobi native inmobi-account-1 1500000001", text(container.getChildAt(0)));
        assertTrue(container.getChildAt(1) instanceof InmobiSplashView);
        Await.until(() -> events.contains("dismissed"));
        assertEquals(Arrays.asList(1, 0), ticks);
        assertEquals("跳过 0", text(container.getChildAt(2)));
        assertEquals(Arrays.asList("shown", "exposure", "dismissed"), events);
        exposureLoggedWithoutError("splash-inmobi", "onAdImpressed");
    }

    @Test
    public void aFailingChannelFallsBackToTheNextAndWhenAllFailTheSplashFails() throws Exception {
        show(new JalvoRixSplash(container, config("splash-fallback"), 5000));
        // The first channel of this code id fails and a second Toutiao placement is shown instead;
        // the listener sees no failure, only shown and dismissed.
        assertEquals("Toutiao splash tt-app-1 tt-splash-2", text(container.getChildAt(0)));
        Await.advance(5000);
        assertEquals(Arrays.asList("shown", "dismissed"), events);

        events.clear();
        show(new JalvoRixSplash(container, config("splash-none"), 5000));
        // When every channel fails, the single callback is onFailed with code 40004.
        assertEquals(Arrays.asList("failed 40004 无广告"), events);
    }

    @Test
    public void theTimeoutIsClampedToFiveSecondsAndTicksRoundToSeconds() throws Exception {
        // Asking for 8000 ms still starts the countdown at 5 and dismisses after 5000 ms, so the
        // timeout is capped at five seconds.
        show(new JalvoRixSplash(container, config("splash-wina"), 8000));
        Await.advance(5000);
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ticks);
        assertTrue(events.contains("dismissed"));

        ticks.clear();
        events.clear();
        show(new JalvoRixSplash(container, config("splash-wina"), 2500));
        Await.advance(2500);
        // 2500 ms starts the countdown at 3, so a half second counts as a whole tick.
        assertEquals(Arrays.asList(3, 2, 1), ticks);
    }

    @Test
    public void aClickOnTheHostSkipViewDismissesOnceAndStopsTheCountdown() throws Exception {
        View skip = new View(activity);
        show(new JalvoRixSplash(container, skip, config("splash-toutiao"), 3000));
        // Two clicks must give only one dismissed event.
        skip.performClick();
        skip.performClick();
        // Sleeping past one second and then idling the main looper gives a countdown that was
        // still running the chance to post another tick; ticks holding only 3 shows it stopped.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), ticks);
        assertEquals(Arrays.asList("shown", "dismissed"), events);
    }
}
