package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.third.wina.LunboAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixLunBoTest {

    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void load(String codeId) throws Exception {
        JalvoRixLunBo lunBo = new JalvoRixLunBo(container, new AdConfiguration.Builder().setCodeId(codeId).build());
        lunBo.addListener(new JalvoRixAdListener() {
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
        int before = events.size();
        lunBo.loadAd();
        Await.until(() -> events.size() > before);
    }

    @Test
    public void wiNaAdsArePagesOfACarouselAtTheStrategysRatio() throws Exception {
        load("lunbo-wina");
        LunboAdView carousel = (LunboAdView) container.getChildAt(0);
        carousel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(150, carousel.getMeasuredHeight());
        ViewGroup pager = carousel.findViewById(R.id.view_pager);
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Await.until(() -> events.size() == 3);
        assertEquals(Arrays.asList("shown", "click", "shown"), events);
        assertEquals(1, pager.getChildCount());
        ViewGroup dots = carousel.findViewById(R.id.view_indicator);
        assertEquals(shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId(),
                R.drawable.zc_lunbo_point_select_true);
        Await.until(() -> !SdkServer.received("/track/show", "ad", "l2").isEmpty()
                && !SdkServer.received("/ad/log", "adid", "l1").isEmpty()
                && SdkServer.received("/api/v2/ad/show", "codeid", "lunbo-wina").size() == 2
                && !SdkServer.received("/api/v2/ad/click", "codeid", "lunbo-wina").isEmpty());
    }

    @Test
    public void withNoAdsOrNoCarouselTemplateTheCarouselFails() throws Exception {
        load("lunbo-none");
        load("lunbo-notemplate");
        assertEquals(Arrays.asList("failed 40004 无广告", "failed 0 轮播模板为null"), events);
        assertEquals(0, container.getChildCount());
    }
}
