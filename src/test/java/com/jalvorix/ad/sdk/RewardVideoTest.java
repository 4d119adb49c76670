/*
 * Tests the rewarded video ad on three networks, Toutiao, GDT and WiNa, loaded with a fully filled
 * RewardVideoAdConfiguration. setUp starts SdkServer, grants storage permission and mounts
 * external storage so the video cache can write, then makes every media source report 1.5 s while
 * recording which source was played. Each test calls load, waits for the cached callback and then
 * calls startPlayer on the ad handed to onADLoad. For WiNa the test builds the started activity
 * from its intent itself and readies its texture surface before playback is awaited. Events,
 * reward verification, downloads, end pages and the server's logs are checked afterwards.
 */
package com.jalvorix.ad.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalvorix.ad.sdk.service.JalvoRixDownloadService;
import com.jalvorix.ad.sdk.third.toutiao.TTAdSdkInitializer;
import com.jalvorix.ad.sdk.third.wina.rewardvideo.JalvoRixRewardVideoActivity;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.download.VideoCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private Activity host;
    private final List<String> events = new ArrayList<>();
    /**
     * Every DataSource the media player was asked for, so a test can check which file was played.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Set by onADLoad; startPlayer is only called after the cached event, which follows load.
     */
    private JalvoRixRewardVideoAd ad;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The device's decoder: every source plays for 1.5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1500, 0);
        });
    }

    /** Loads the code id the way the game does, recording what reaches the listener. */
    private void load(String codeId) {
        // Every option is set so the Toutiao test can read paid, keywords, extra data and the
        // texture view flag back from TTAdSdk.config(), and the reward amount and name from the
        // verify log.
        RewardVideoAdConfiguration config = new RewardVideoAdConfiguration.Builder().setCodeId(codeId)
                .setRewardName("gold").setRewardAmount(3).setUserID("user1").setVideoMuted(true)
                .setPaid(true).setKeywords("tank").setExtraData("level=3").setUseTextureView(true).build();
        JalvoRixRewardVideo video = new JalvoRixRewardVideo(host, config);
        video.addListener(new JalvoRixRewardVideoListener() {
            public void onADLoad(JalvoRixRewardVideoAd loaded) { ad = loaded; events.add("load"); }
            public void onADExpose() { events.add("expose"); }
            public void onVideoClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onAdVideoBarClick() { events.add("click"); }
            public void onRewardVerify(boolean verify) { events.add("reward " + verify); }
            public void onVideoCached() { events.add("cached"); }
            public void onFailed(int code, String msg) { events.add("failed " + msg); }
        });
        video.loadAd();
    }

    /** Runs the main looper with its clock moving (Toutiao's first load waits 1 s) until done. */
    private void awaitEvent(String event) throws InterruptedException {
        Await.advancing(() -> events.contains(event));
    }

    private boolean reported(String codeId, int event) {
        // True when a log request for the code id has log "video" and an event equal to the number
        // as text, so 15 matches "15".
        return SdkServer.received("/ad/log", "codeid", codeId).stream()
                .anyMatch(r -> "video".equals(r.get("log")) && String.valueOf(event).equals(r.get("event")));
    }

    private void assertPlaysThroughTheNetworkSdk(String codeId) throws Exception {
        load(codeId);
        awaitEvent("cached");
        // Before startPlayer only load and cached may have been reported.
        assertEquals(Arrays.asList("load", "cached"), events);
        ad.startPlayer();
        awaitEvent("close");
        assertEquals(Arrays.asList("load", "cached", "expose", "complete", "reward true", "close"), events);
        // Both video logs must reach the server; they may arrive after the close callback.
        Await.until(() -> reported(codeId, 15) && reported(codeId, 16));
    }

    @Test
    public void toutiaoRewardVideoLoadsPlaysAndRewards() throws Exception {
        // The flag is static and shared by every test in the run, so it is reset to make this load
        // initialize Toutiao again with this test's configuration.
        TTAdSdkInitializer.initialized = false;
        assertPlaysThroughTheNetworkSdk("reward-tt");
        TTAdConfig config = TTAdSdk.config();
        assertEquals(Arrays.asList(true, "tank", "level=3", true),
                Arrays.asList(config.isPaid(), config.getKeywords(), config.getData(), config.isUseTextureView()));
        // The verify field joins the result, the amount 3 and the name gold from the
        // configuration.
        assertTrue(SdkServer.received("/ad/log", "codeid", "reward-tt").stream()
                .anyMatch(r -> "true,3,gold".equals(r.get("verify"))));
    }

    @Test
    public void gdtRewardVideoLoadsPlaysAndRewards() throws Exception {
        assertPlaysThroughTheNetworkSdk("reward-gdt");
    }

    /** Loads and shows a WiNa ad: its own screen opens on the cached video, which the display starts. */
    private ActivityController<JalvoRixRewardVideoActivity> openScreen(String codeId) throws Exception {
        load(codeId);
        awaitEvent("cached");
        ad.startPlayer();
        // startPlayer opens JalvoRixRewardVideoActivity; Robolectric only records it, so it is
        // built from the intent below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JalvoRixRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<JalvoRixRewardVideoActivity> screen =
                Robolectric.buildActivity(JalvoRixRewardVideoActivity.class, intent).setup();
        // The texture surface is readied before the expose event is awaited.
        Await.surfaceReady(screen.get().findViewById(R.id.fl_texture_view));
        awaitEvent("expose");
        return screen;
    }

    @Test
    public void winaRewardVideoPlaysTheCachedVideoInItsOwnScreenThenOpensTheEndPage() throws Exception {
        ActivityController<JalvoRixRewardVideoActivity> screen = openScreen("reward-wina");
        Activity activity = screen.get();
        // The cache path is looked up by the ad's video URL; played holding only that local file
        // shows the video was played from the cache.
        String cached = VideoCacheManager.getInstance(host).getCachedPath(host, "http://sspapi.example/files/ad.png");
        assertTrue(new File(cached).isFile());
        assertEquals(Arrays.asList(DataSource.toDataSource(cached)), played);

        // On this ad the download button starts JalvoRixDownloadService with ad r1's apk URL.
        activity.findViewById(R.id.tv_download).performClick();
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(JalvoRixDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://sspapi.example/files/app.apk?ad=r1", download.getStringExtra("intent_download_url"));

        awaitEvent("reward true");
        // After the reward the timer shows 0, the close button is visible, the end page
        // JalvoRixActivity is started with r1's landing URL and ad id, and the video screen is
        // finishing.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_close).getVisibility());
        Intent endPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(JalvoRixActivity.class.getName(), endPage.getComponent().getClassName());
        assertEquals("http://sspapi.example/files/landing.html?ad=r1", endPage.getStringExtra("web_url"));
        assertEquals("r1", endPage.getStringExtra("web_adid"));
        assertTrue(activity.isFinishing());
        // The screen's lifecycle is run to destroy before comparing events, since close comes last
        // in the expected list.
        screen.pause().stop().destroy();
        // The click comes before complete because download was tapped during playback.
        assertEquals(Arrays.asList("load", "cached", "expose", "click", "complete", "reward true", "close"), events);
        for (String track : new String[]{"/track/show", "/track/start", "/track/complete"}) {
            Await.until(() -> !SdkServer.received(track, "ad", "r1").isEmpty());
        }
    }

    @Test
    public void aVideoShorterThanASecondStillEndsAndOffersTheCloseButton() throws Exception {
        // An 800 ms video is shorter than one countdown second, yet the reward and the close
        // button must still come.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        ActivityController<JalvoRixRewardVideoActivity> screen = openScreen("reward-wina-mute");
        awaitEvent("reward true");
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.tv_close).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void expiredOrMissingAdsEndInOnFailed() throws Exception {
        load("reward-gdt");
        awaitEvent("cached");
        // Thirty minutes pass between caching and showing, so startPlayer reports the ad as
        // expired instead of playing it.
        Await.advance(30 * 60 * 1000);
        ad.startPlayer();
        assertEquals("failed 激励视频广告已过期，请再次请求广告后进行广告展示！", events.get(events.size() - 1));

        events.clear();
        load("reward-wina-expired");
        awaitEvent("cached");
        // This code id expires after only a short real time, and no screen is started for the
        // expired ad.
        Thread.sleep(2100);
        ad.startPlayer();
        assertEquals(Arrays.asList("load", "cached", "failed 激励视频广告已过期，请再次请求广告后进行广告展示！"), events);
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        events.clear();
        load("reward-none");
        // With no ad there is no cached event, so the failure itself is awaited.
        awaitEvent("failed 无广告");
    }

    @Test
    public void theMuteButtonTogglesTheSoundAndIsReportedAndTheDetailsButtonOpensTheClickUrl() throws Exception {
        ActivityController<JalvoRixRewardVideoActivity> screen = openScreen("reward-wina-mute");
        Activity activity = screen.get();
        ImageView mute = activity.findViewById(R.id.iv_muted);
        // The icon starts as the unmuted drawable; each click switches it, and the first switch
        // sends an action log.
        assertEquals(R.drawable.zc_reward_video_advanced_unnoice, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.zc_reward_video_advanced_noice, shadowOf(mute.getDrawable()).getCreatedFromResId());
        Await.until(() -> !SdkServer.received("/ad/log", "log", "action").isEmpty());
        // The first action log sent carries ACTION_VIDEO_MUTE.
        assertEquals(String.valueOf(SdkConfig.ACTION_VIDEO_MUTE), SdkServer.received("/ad/log", "log", "action").get(0).get("action"));
        mute.performClick();
        assertEquals(R.drawable.zc_reward_video_advanced_unnoice, shadowOf(mute.getDrawable()).getCreatedFromResId());
        // On this ad the details button opens an activity with r4's landing URL rather than
        // starting a download.
        activity.findViewById(R.id.tv_download).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://sspapi.example/files/landing.html?ad=r4", details.getStringExtra("web_url"));
        screen.pause().stop().destroy();
    }
}
