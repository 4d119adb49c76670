package org.cocos2dx.javascript;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.Await;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    /** Whether the view or one below it is a text starting with text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void assertAtTheBottom(AppActivity activity, View ad) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - 40, params.width);
    }

    @Test
    public void startShowsTheSplashAndTheGameGetsItsRewardVideoFeedAndBanner() throws Exception {
        SdkServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup adContainer = (ViewGroup) game.getChildAt(1);

        // the splash covers the game, then ends normally and its layer goes
        Await.advancing(() -> shows(game, "GDT splash gdt-app-1 gdt-splash-2"));
        Await.advance(6000);
        assertFalse(shows(game, "GDT splash"));
        assertTrue(ShadowLog.getLogsForTag("TANK_AD").stream().anyMatch(log -> "splash dismiss".equals(log.msg)));

        // the game's reward call plays the video and the game hears its end
        AppActivity.showRewardVideo();
        Await.advancing(() -> Cocos2dxJavascriptJavaBridge.evaluated().contains("javaToCppRewardVideoEnd(0)"));

        // the feed's ad loaded at start is kept: the game's first show shows it at once, with no second load
        ADUtils.showDataFlowAd();
        assertEquals(1, adContainer.getChildCount());
        assertEquals(1, SdkServer.received("/v2/ad/data", "codeid", "1002").size());
        assertTrue(shows(adContainer, "Toutiao express tt-app-1 tt-feed-1"));
        assertAtTheBottom(activity, adContainer.getChildAt(0));
        // a close removes the ad and loads the next, kept until the next show, which shows it at once
        ADUtils.closeDataFlowAd();
        assertEquals(0, adContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        ADUtils.showDataFlowAd();
        assertEquals(1, adContainer.getChildCount());
        ADUtils.closeDataFlowAd();

        // the banner keeps the ad loaded at start
        ADUtils.showBannerAd();
        Await.advancing(() -> adContainer.getChildCount() == 1);
        assertTrue(shows(adContainer, "GDT express gdt-app-1 gdt-banner-1"));
        assertAtTheBottom(activity, adContainer.getChildAt(0));
        ADUtils.closeBannerAd();
        assertEquals(0, adContainer.getChildCount());
    }
}
