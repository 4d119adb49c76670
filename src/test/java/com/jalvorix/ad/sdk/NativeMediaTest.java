/*
 * Tests the native media video ad: loading it through JalvoRixNativeMedia, playing it inline in a
 * container or full screen, pausing and resuming, the download button, the landing page and loads
 * that fail. setUp makes every media source report 1.5 s, so clock-advancing waits reach the end
 * of the video. The listener in load records callbacks in events and keeps the controller handed
 * to onADLoad, which the tests then use to show, pause and resume. Tracking is checked by querying
 * SdkServer for requests tagged with ad id m1.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalvorix.ad.sdk.service.JalvoRixDownloadService;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.third.wina.RewardVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeMediaTest {

    /**
     * The landing URL of ad m1; the inline and full-screen paths must both load exactly this URL
     * into their web view.
     */
    private static final String LANDING = "http://sspapi.example/files/landing.html?ad=m1";
    private Activity host;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onADLoad, so after a failed load it keeps its previous value or stays null.
     */
    private JalvoRixNativeMediaController controller;

    @Before
    public void setUp() throws Exception {
        container = Await.screen();
        host = (Activity) container.getContext();
        // The device's decoder: every source plays for 1.5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    /** Loads the way a caller does, recording what reaches the listener. */
    private void load(JalvoRixNativeMedia media) throws InterruptedException {
        media.addListener(new JalvoRixNativeMediaListener() {
            // Each callback appends a name; onFailed records only the message, not the code.
            public void onADLoad(JalvoRixNativeMediaController loaded) { controller = loaded; events.add("load"); }
            public void onVideoStart() { events.add("start"); }
            public void onVideoEnd() { events.add("end"); }
            public void onDownloadClick() { events.add("download"); }
            public void onFailed(int code, String msg) { events.add("failed " + msg); }
        });
        media.loadAd();
        // Returns after the first callback, which is load on success or a failure.
        Await.until(() -> !events.isEmpty());
    }

    private static AdConfiguration config(String codeId) {
        // A RewardVideoAdConfiguration is needed here; the last test shows that a plain
        // AdConfiguration is rejected with a failure.
        return new RewardVideoAdConfiguration.Builder().setCodeId(codeId).setVideoMuted(true).build();
    }

    private void awaitEvent(String event) throws InterruptedException {
        // Waits with the clock moving, so playback time passes and start or end can be reached.
        Await.advancing(() -> events.contains(event));
    }

    /**
     * Shared by three tests: loads the ad into the container, shows it, readies the player's
     * texture surface and only then waits for the start callback.
     */
    private JalvoRixInsideVideoPlayer showInline() throws Exception {
        load(new JalvoRixNativeMedia(container, config("media-wina")));
        controller.show();
        // After show, the player is the container's first child.
        JalvoRixInsideVideoPlayer player = (JalvoRixInsideVideoPlayer) container.getChildAt(0);
        Await.surfaceReady(player.findViewById(R.id.fl_video_texture_view));
        awaitEvent("start");
        return player;
    }

    @Test
    public void inContainerTheVideoPlaysInlineThenTheLandingPageTakesItsPlace() throws Exception {
        showInline();
        awaitEvent("end");
        assertEquals(Arrays.asList("load", "start", "end"), events);
        // Once the video ends, a RewardVideoView, which is a WebView, takes index 0 in place of
        // the player.
        RewardVideoView landing = (RewardVideoView) container.getChildAt(0);
        assertEquals(LANDING, shadowOf((WebView) landing).getLastLoadedUrl());
        for (String track : new String[]{"/track/start", "/track/pause", "/track/landing"}) {
            // Each of the three tracking requests for ad m1 must reach the server; they may arrive
            // after the callbacks.
            Await.until(() -> !SdkServer.received(track, "ad", "m1").isEmpty());
        }
    }

    @Test
    public void theControllerPausesAndResumesTheVideo() throws Exception {
        showInline();
        controller.pause();
        // Five seconds is well past the 1.5 s length, so the missing end event proves playback is
        // held while paused; after resume the video can still end.
        Await.advance(5000);
        assertEquals(Arrays.asList("load", "start"), events);
        controller.resume();
        awaitEvent("end");
    }

    @Test
    public void withoutContainerTheVideoPlaysFullScreenThenOpensTheEndPage() throws Exception {
        // With an activity and no container, show starts JalvoRixNativeMediaActivity rather than
        // adding a view.
        load(new JalvoRixNativeMedia(host, config("media-wina")));
        controller.show();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JalvoRixNativeMediaActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the test builds the screen from the
        // captured intent.
        ActivityController<JalvoRixNativeMediaActivity> screen =
                Robolectric.buildActivity(JalvoRixNativeMediaActivity.class, intent).setup();
        Await.surfaceReady(screen.get().findViewById(R.id.fl_texture_view));
        awaitEvent("end");
        assertEquals(Arrays.asList("load", "start", "end"), events);
        // the click is reported for a tap only
        assertTrue(SdkServer.received("/track/click", "ad", "m1").isEmpty());
        // The tap sends the click track, finishes the video screen and starts
        // JalvoRixMediaGroundActivity, which the test builds in turn.
        screen.get().findViewById(R.id.tv_download).performClick();
        Await.until(() -> !SdkServer.received("/track/click", "ad", "m1").isEmpty());
        assertTrue(screen.get().isFinishing());
        Intent endPage = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(JalvoRixMediaGroundActivity.class.getName(), endPage.getComponent().getClassName());
        Activity ground = Robolectric.buildActivity(JalvoRixMediaGroundActivity.class, endPage).setup().get();
        // The end page's web view is the first child of the activity's content view.
        WebView page = (WebView) ((ViewGroup) ground.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LANDING, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theVideoViewTakesTheRatioOfEachNewVideoSize() {
        AspectRatioTextureView video = new AspectRatioTextureView(host);
        video.setVideoSize(1280, 720);
        // Only the latest size counts: 1280x960 gives 1080 * 960 / 1280 = 810 for a width of 1080,
        // while the earlier 1280x720 would have given about 608.
        video.setVideoSize(1280, 960);
        video.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(810, video.getMeasuredHeight());
    }

    @Test
    public void aDownloadClickStartsTheDownloadOrOpensTheInstalledApp() throws Exception {
        showInline();
        JalvoRixInsideVideoPlayer player = (JalvoRixInsideVideoPlayer) container.getChildAt(0);
        // With no app installed, the click starts JalvoRixRewardVideoDownloadService, which in
        // turn starts JalvoRixDownloadService with the apk URL as an extra.
        player.findViewById(R.id.ll_inside_video_bottom_download).performClick();
        Intent intent = shadowOf(host).getNextStartedService();
        assertEquals(JalvoRixRewardVideoDownloadService.class.getName(), intent.getComponent().getClassName());
        JalvoRixRewardVideoDownloadService service =
                Robolectric.buildService(JalvoRixRewardVideoDownloadService.class, intent).create().startCommand(0, 1).get();
        Intent download = shadowOf(service).getNextStartedService();
        assertEquals(JalvoRixDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://sspapi.example/files/app.apk?ad=m1", download.getStringExtra("intent_download_url"));
        assertEquals(Arrays.asList("load", "start", "download"), events);

        // Installs a package with a main launcher activity so that the package manager can resolve
        // a launch intent for it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.arena";
        packages.installPackage(app);
        ComponentName main = new ComponentName("com.example.arena", "com.example.arena.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        // The second click, with the package installed, launches its main activity instead of a
        // download, and the listener still gets a download callback.
        player.findViewById(R.id.ll_inside_video_bottom_download).performClick();
        assertEquals(main, shadowOf(host).getNextStartedActivity().getComponent());
        assertEquals(Arrays.asList("load", "start", "download", "download"), events);
    }

    @Test
    public void loadsThatCannotPlayEndInOnFailed() throws Exception {
        // Three failing loads in turn: no ad for the code id, an Application instead of an
        // Activity as host, and a configuration of the wrong type.
        load(new JalvoRixNativeMedia(host, config("reward-none")));
        assertEquals(Arrays.asList("failed 无广告"), events);
        events.clear();
        load(new JalvoRixNativeMedia(RuntimeEnvironment.getApplication(), config("media-wina")));
        assertEquals(Arrays.asList("failed 只支持 Activity 宿主"), events);
        events.clear();
        load(new JalvoRixNativeMedia(host, new AdConfiguration.Builder().setCodeId("media-wina").build()));
        assertEquals(Arrays.asList("failed please AdConfiguration replace of RewardVideoAdConfiguration"), events);
    }
}
