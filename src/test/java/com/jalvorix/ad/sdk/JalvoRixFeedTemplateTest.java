/*
 * Exercises JalvoRixFeedTemplate under Robolectric by loading one template ad per case into the
 * screen container from Await, attaching and rendering it, and checking the ordered listener
 * callbacks, the visible views and the started landing activity. Every load goes through load(),
 * which records each callback's name in events and blocks until the next one arrives, so a test
 * compares events against exact sequences. Tests clear events before each case and remove the
 * container's views at its end, so one case's views and callbacks never leak into the next.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.AdApi;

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
public class JalvoRixFeedTemplateTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Filled in callback order and compared whole against expected lists, so an extra or reordered
     * callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private List<IJalvoRixNativeAdView> views;

    @Before
    public void setUp() throws Exception {
        container = Await.screen();
        activity = (Activity) container.getContext();
    }

    /** Loads one template ad for the code id, as the game's feed slot does, recording the callbacks. */
    private void load(String codeId) throws Exception {
        JalvoRixFeedTemplate template = new JalvoRixFeedTemplate(activity, new AdConfiguration.Builder()
                .setCodeId(codeId).setTemplateSize(1040, 0).setAdCount(1).build());
        template.addListener(new JalvoRixFeedTemplateListener() {
            public void onFeedLoad(List<IJalvoRixNativeAdView> list) { views = list; events.add("load"); }
            public void onADClosed(View view) { events.add("closed"); }
            public void onADClicked() { events.add("click"); }
            public void onADExposure() { events.add("exposure"); }
            public void onRenderFail(String errmsg) { events.add("renderFail"); }
            public void onFailed(int errorCode, String errorMsg) { events.add("failed"); }
        });
        template.loadAd();
        // Returns after the first callback, either onFeedLoad or onFailed, so callers check views
        // only after a successful load.
        awaitNewEvent();
    }

    /** Runs the main looper with its clock moving (Toutiao's first load waits 1 s) until a new event. */
    private void awaitNewEvent() throws Exception {
        // The size is taken before waiting so the wait ends on a callback recorded after this
        // point, not on one already in the list.
        int count = events.size();
        Await.advancing(() -> events.size() > count);
    }

    /** Shows the loaded view the way the game's slots do: attached, then rendered. */
    private View render() {
        // Assumes the load produced at least one view; calling this after a failed load throws on
        // the empty or null list.
        View view = views.get(0).getOriginalView();
        container.addView(view);
        views.get(0).render();
        return view;
    }

    @Test
    public void winaRendersEachTemplateTypeReportsExposureAndOpensTheAdOnAClick() throws Exception {
        // Eleven passes, one per template type, each with a freshly cached strategy and a new load
        // of the same ad.
        for (int type = 1; type <= 11; type++) {
            // the strategy names the template type (video height 6, width = the type)
            AdApi.cacheStrategyJson(activity, "template-types",
                    "{\"p2\":[{\"p1\":[3],\"p2\":1.0}],\"p9\":{\"p1\":\"2:1\",\"p2\":" + type + ",\"p3\":6}}");
            events.clear();
            load("template-types");
            View view = render();
            // Waits for the exposure callback that rendering an attached view produces.
            awaitNewEvent();
            TextView title = view.findViewById(R.id.tv_title);
            // Not every template layout has a title view, so the text is checked only where one
            // exists.
            if (title != null) {
                assertEquals("Tank Arena", title.getText().toString());
            }
            // Template type 7 puts its image in iv_img_1; every other type uses iv_img.
            ImageView image = view.findViewById(type == 7 ? R.id.iv_img_1 : R.id.iv_img);
            assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

            // Layouts use either a linear or a relative main card, so whichever id exists is the
            // click target.
            View card = view.findViewById(view.findViewById(R.id.ll_main_layout) != null ? R.id.ll_main_layout : R.id.rl_main_layout);
            assertTrue(card.isShown());
            card.performClick();
            assertEquals(Arrays.asList("load", "exposure", "click"), events);
            Intent landing = shadowOf(activity).getNextStartedActivity();
            assertEquals(JalvoRixActivity.class.getName(), landing.getComponent().getClassName());
            assertEquals("http://sspapi.example/files/landing.html", landing.getStringExtra("web_url"));
            // Clearing the container keeps each pass's findViewById lookups and clicks on its own
            // view.
            container.removeAllViews();
        }
        // Eleven of each means one show tracking request and one click log for ad "t1" per
        // template type.
        Await.until(() -> SdkServer.received("/track/show", "ad", "t1").size() == 11
                && SdkServer.received("/ad/log", "adid", "t1").stream().filter(r -> "click".equals(r.get("log"))).count() == 11);
    }

    @Test
    public void gdtAndToutiaoGiveExpressViewsThatRenderAndClose() throws Exception {
        String[][] cases = {{"1003", "GDT express gdt-app-1 gdt-banner-1 #1"}, {"1002", "Toutiao express tt-app-1 tt-feed-1 #1"}};
        for (String[] expressCase : cases) {
            events.clear();
            load(expressCase[0]);
            View view = render();
            // An express view may be the text itself or a group whose first child holds the text.
            TextView ad = (TextView) (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view);
            assertEquals(expressCase[1], ad.getText().toString());
            view.performClick();
            assertEquals(Arrays.asList("load", "exposure", "click"), events);
            ((ViewGroup) view).getChildAt(1).performClick(); // the close control
            assertEquals(Arrays.asList("load", "exposure", "click", "closed"), events);
            // Destroyed before removal, and each case loads a new template, so the second code id
            // starts with no view from the first.
            views.get(0).destroy();
            container.removeAllViews();
        }
    }

    @Test
    public void failuresEndInOnFailedAndImageFailuresInOnRenderFail() throws Exception {
        // no Toutiao mapping for the code id
        load("template-none");
        // A code id with no mapping gives only onFailed, with no onFeedLoad before it.
        assertEquals(Arrays.asList("failed"), events);

        // the ad's image is not on the server
        events.clear();
        load("template-broken");
        render();
        awaitNewEvent();
        // The load itself succeeds; only rendering fails, once the image cannot be fetched.
        assertEquals(Arrays.asList("load", "renderFail"), events);
    }
}
