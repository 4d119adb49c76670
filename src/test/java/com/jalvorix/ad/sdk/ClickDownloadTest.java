/*
 * Follows what an ad click leads to. AdClickHandler.handleClick opens either the landing page in
 * JalvoRixActivity or a deep link, while a download ad starts JalvoRixDownloadService. That
 * service downloads through DownLoadManager into zcdownload on external storage, shows progress in
 * notification 800888 and starts the install. Each step's log and tracking reports are checked
 * against the requests SdkServer received. Other tests drive the manager directly through
 * Downloads, covering pause, resume, cancelAll, reuse of an already downloaded file and a
 * notification broadcast that carries a deep link.
 */
package com.jalvorix.ad.sdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.service.JalvoRixDownloadService;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.download.DownLoadManager;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;
import com.jalvorix.ad.sdk.util.download.DownloadInfo;
import com.jalvorix.ad.sdk.util.download.DownloadListener2;
import com.jalvorix.ad.sdk.util.download.DownloadNotification;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.SdkServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClickDownloadTest {

    /**
     * Files the server serves: a landing page with links, and two APKs whose file names become the
     * names of their downloads under zcdownload.
     */
    private static final String PAGE = "http://sspapi.example/files/landing.html";
    private static final String APK = "http://sspapi.example/files/app.apk";
    private static final String GAME = "http://sspapi.example/files/game.apk";

    private Application app;
    /**
     * Controller of the last service started by clickDownloadAd; tearDown destroys it so that a
     * running download does not outlive its test.
     */
    private ServiceController<JalvoRixDownloadService> service;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted so that the download directory under it can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Builds an ad item from lenient JSON with unquoted keys and single quotes, which org.json
     * accepts.
     */
    private static WinaAdItem ad(String json) throws Exception {
        return WinaAdItem.fromJson(new JSONObject(json));
    }

    /**
     * True when any log report matching key=value has adId among its values, whichever field holds
     * it.
     */
    private static boolean reported(String key, String value, String adId) {
        for (Map<String, String> report : SdkServer.received("/ad/log", key, value)) {
            if (report.containsValue(adId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clickOpensTheLandingPageWhoseDeepLinkAndDownloadAreHandled() throws Exception {
        WinaAdItem item = ad("{adId: 'w1', clickUrl: '" + PAGE + "', channel: 10, interactionType: 1}");
        // A click on an ad with interactionType 1 and a clickUrl opens JalvoRixActivity and logs a
        // click for w1.
        AdClickHandler.handleClick(app, item, "Tank Arena", 0, "feed-1", null, SdkConfig.templateClickSource, new View(app));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JalvoRixActivity.class.getName(), opened.getComponent().getClassName());
        Await.until(() -> reported("log", "click", "w1"));

        // The activity is built from the intent the click started, so its extras decide what it
        // shows: the page URL and the title.
        JalvoRixActivity page = Robolectric.buildActivity(JalvoRixActivity.class, opened).setup().get();
        WebView web = page.vWebView;
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("Tank Arena", page.vTitle.getText().toString());
        List<String> links = new ArrayList<>();
        // The links are read from the served page itself; the first leads to a deep link, the
        // second to the APK.
        try (InputStream in = new URL(PAGE).openStream()) {
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
            while (href.find()) {
                links.add(href.group(1));
            }
        }

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client handles the deep link itself by starting a VIEW intent for it, and logs a
        // jump.
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(0)));
        Intent deepLink = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals(Uri.parse("tankarena://open?from=ad"), deepLink.getData());
        Await.until(() -> reported("log", "jump", "tankarena://open?from=ad"));

        // A download offered by the page starts the download service with the APK URL, the ad id
        // and the code id passed to handleClick.
        shadowOf(web).getDownloadListener().onDownloadStart(links.get(1), "", "", "application/vnd.android.package-archive", 0);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(JalvoRixDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(APK, download.getStringExtra("intent_download_url"));
        assertEquals("w1", download.getStringExtra("intent_download_adid"));
        assertEquals("feed-1", download.getStringExtra("intent_download_codeid"));

        // a request without a URL is left to the page; a page that cannot load (no network) is hidden
        assertFalse(client.shouldOverrideUrlLoading(web, new Request()));
        // A host lookup error carrying the disconnected message hides the WebView.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", PAGE);
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void rewardVideoClickOpensItsDeepLinkAndItsEndPageCarriesTheAd() throws Exception {
        WinaAdItem item = ad("{adId: 'w7', clickUrl: '" + PAGE + "', channel: 10, interactionType: 1}");
        // With the reward video click source and a deep link given, the click opens the deep link
        // directly, and both the click and the jump are logged under req-7.
        AdClickHandler.handleClick(app, item, "", "tankarena://open?from=video", "req-7", null,
                SdkConfig.CLICK_FROM_REWARD_VIDEO, new View(app));
        assertEquals(Uri.parse("tankarena://open?from=video"), shadowOf(app).getNextStartedActivity().getData());
        Await.until(() -> reported("log", "click", "req-7") && reported("log", "jump", "tankarena://open?from=video"));

        // buildLandingIntent carries the page URL, the ad id, the item's channel 10 as
        // web_provider and the item itself as a Serializable extra.
        Intent end = AdClickHandler.buildLandingIntent(app, PAGE, "", APK, "", "req-7", item);
        assertEquals(JalvoRixActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(PAGE, end.getStringExtra("web_url"));
        assertEquals("w7", end.getStringExtra("web_adid"));
        assertEquals(10, end.getIntExtra("web_provider", -1));
        assertEquals("w7", ((WinaAdItem) end.getSerializableExtra("web_aditem")).getAdId());
    }

    /** A request whose URL is missing. */
    private static class Request implements WebResourceRequest {
        /**
         * A null getUrl is the case shouldOverrideUrlLoading leaves to the WebView.
         */
        public Uri getUrl() { return null; }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return true; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return null; }
    }

    /**
     * Clicks a download ad, then builds and starts the service from the intent the click sent;
     * installStartTrackUrls points at the server's install tracking path for adId.
     */
    private JalvoRixDownloadService clickDownloadAd(String adId, String downloadUrl) throws Exception {
        WinaAdItem item = ad("{adId: '" + adId + "', downloadUrl: '" + downloadUrl + "', interactionType: 2, channel: 10,"
                + " installStartTrackUrls: ['http://sspapi.example/track/install?ad=" + adId + "']}");
        // interactionType 2 makes the click start the download service rather than open a page.
        AdClickHandler.handleClick(app, item, "", 1, "feed-1", null, SdkConfig.templateClickSource, new View(app));
        // the first notification is slow to build and draw here: done once before the download
        DownloadNotification first = new DownloadNotification(app);
        first.updateProgress(1, 0, true, false);
        notification();
        first.cancelNotification();
        // startCommand(0, 1) delivers the start intent with start id 1.
        service = Robolectric.buildService(JalvoRixDownloadService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return service.get();
    }

    /** The download notification as the status bar shows it, or null. */
    private View notification() {
        // 800888 is the id the download notification is posted under; its RemoteViews are inflated
        // into a throwaway frame so that their views can be read and clicked.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(800888);
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private String status() {
        View view = notification();
        // Returns an empty string when no notification is posted, so a wait on a status keeps
        // looping instead of throwing.
        return view == null ? "" : ((TextView) view.findViewById(R.id.tv_notify_load_status)).getText().toString();
    }

    /** What the template and reward views hear: each download state with the id it carries. */
    private static class Heard implements DownloadCallbackManager.OnDownloadListener {
        final List<String> states = new ArrayList<>();
        public void onDownloadPause(String url) { states.add("pause " + url); }
        public void onDownloading(String url) { states.add("downloading " + url); }
        public void onDownloadComplete(String url) { states.add("complete " + url); }
        public void onDownloadException(String url) { states.add("exception " + url); }
    }

    @Test
    public void downloadAdDownloadsWithTheNotificationPausesContinuesAndInstalls() throws Exception {
        Heard heard = new Heard();
        // Registered before the click, so every state from the start of the download on is heard.
        DownloadCallbackManager.getInstance().addListener(heard);
        clickDownloadAd("w2", APK);
        // The APK is written under zcdownload with its URL's file name, going through a .tmp part
        // file while incomplete.
        File apk = new File(Environment.getExternalStorageDirectory(), "zcdownload/app.apk");
        File tmp = new File(apk.getPath() + ".tmp");
        // paused once a first piece is written, so that the download continues from it
        Await.until(() -> status().equals("下载中") && tmp.length() > 0);
        // The status text toggles the download: it pauses here and continues below.
        clickNotification(R.id.tv_notify_load_status_reverse);
        Await.until(() -> status().equals("暂停"));
        // The cancel icon shows while paused; the cancel test checks it is hidden while
        // downloading.
        assertEquals(View.VISIBLE, notification().findViewById(R.id.iv_notify_load_cancle).getVisibility());
        // Less than 64 KiB has been written at the pause, so the rest must come from the continued
        // download.
        assertTrue(tmp.length() < 65536);

        clickNotification(R.id.tv_notify_load_status_reverse);
        Await.until(() -> status().equals("完成"));
        // The finished file equals the served file byte for byte, and a request for the file path
        // with a range header shows the continuation resumed rather than restarted.
        assertArrayEquals(Files.readAllBytes(new File("stubs/sdk-server/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
        boolean resumed = false;
        for (Map<String, String> request : SdkServer.received()) {
            resumed |= "/files/app.apk".equals(request.get("path")) && request.containsKey("range");
        }
        assertTrue(resumed);

        // The install intent views the APK through a content URI from the file provider with read
        // permission granted, and the provider serves the same bytes.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.minelio.tank.jalvorix.fileprovider/zcdownload/app.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream in = app.getContentResolver().openInputStream(install.getData());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
        DownloadCallbackManager.getInstance().removeListener(heard);
        // the continued download tells its resumed size, then its start
        assertEquals(Arrays.asList("downloading " + APK, "pause " + APK, "downloading " + APK, "downloading " + APK,
                "complete " + APK), heard.states);
        // Install start is reported both to the log under eventInstallStart and to the ad's
        // install tracking path.
        Await.until(() -> reported("log", "click", "w2") && reported("channel", String.valueOf(SdkConfig.eventInstallStart), "w2")
                && !SdkServer.received("/track/install", "ad", "w2").isEmpty());
    }

    private void clickNotification(int id) {
        notification().findViewById(id).performClick();
    }

    @Test
    public void cancelFromTheNotificationStopsTheDownloadAndReportsIt() throws Exception {
        JalvoRixDownloadService running = clickDownloadAd("w3", APK);
        Await.until(() -> status().equals("下载中"));
        assertEquals(View.GONE, notification().findViewById(R.id.iv_notify_load_cancle).getVisibility());
        clickNotification(R.id.tv_notify_load_status_reverse);
        Await.until(() -> status().equals("暂停"));
        clickNotification(R.id.iv_notify_load_cancle);
        // Cancelling while paused makes the service stop itself, shows a toast and leaves the
        // manager with no active tasks.
        Await.until(() -> shadowOf(running).isStoppedBySelf());
        assertEquals("下载任务已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(DownLoadManager.getInstance().hasActiveTasks());
        Await.until(() -> reported("channel", String.valueOf(SdkConfig.eventCancelClick), "w3"));
    }

    @Test
    public void aDownloadedAppIsFoundByItsUrlAndInstalledWithoutDownloadingAgain() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "zcdownload/app.apk");
        // isDownloaded finds a finished file by the file name in the URL's path, whatever the
        // query: app.apk here.
        assertFalse(DownLoadManager.getInstance().isDownloaded(APK + "?v=2"));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        assertTrue(DownLoadManager.getInstance().isDownloaded(APK + "?v=2"));
        // For a URL whose path has no APK name, the file 1234567890.apk, named after the id query
        // value, is what makes it count as downloaded.
        assertFalse(DownLoadManager.getInstance().isDownloaded("http://sspapi.example/get?id=1234567890"));
        Files.write(new File(apk.getParentFile(), "1234567890.apk").toPath(), new byte[]{1});
        assertTrue(DownLoadManager.getInstance().isDownloaded("http://sspapi.example/get?id=1234567890"));

        // Requests from before the click are left out of the check below.
        int fetched = SdkServer.received().size();
        clickDownloadAd("w4", APK);
        Await.until(() -> status().equals("完成"));
        assertEquals(Uri.parse("content://com.minelio.tank.jalvorix.fileprovider/zcdownload/app.apk"),
                shadowOf(app).getNextStartedActivity().getData());
        Await.until(() -> reported("channel", String.valueOf(SdkConfig.eventInstallStart), "w4"));
        // There is no file request and no download-finish report after the click, so the file
        // already on disk is installed directly.
        for (Map<String, String> request : SdkServer.received().subList(fetched, SdkServer.received().size())) {
            assertFalse(request.toString(), request.get("path").startsWith("/files/")
                    || String.valueOf(SdkConfig.eventDownloadFinish).equals(request.get("channel")));
        }
    }

    @Test
    public void aDownloadWithoutUrlOrNetworkFailsAndStops() throws Exception {
        // An empty download URL fails at once: the service stops itself, a toast shows and
        // eventDownloadFail is logged; the service is destroyed before clickDownloadAd replaces
        // the field.
        JalvoRixDownloadService running = clickDownloadAd("w5", "");
        Await.until(() -> shadowOf(running).isStoppedBySelf());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        Await.until(() -> reported("channel", String.valueOf(SdkConfig.eventDownloadFail), "w5"));
        service.destroy();

        JalvoRixDownloadService paused = clickDownloadAd("w6", APK);
        Await.until(() -> status().equals("下载中"));
        clickNotification(R.id.tv_notify_load_status_reverse);
        Await.until(() -> status().equals("暂停"));
        // With no active network, continuing the paused download fails and the service stops
        // itself.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clickNotification(R.id.tv_notify_load_status_reverse);
        Await.until(() -> shadowOf(paused).isStoppedBySelf());
        Await.until(() -> reported("channel", String.valueOf(SdkConfig.eventDownloadFail), "w6"));
    }

    /** What a caller of the download manager hears: each pause and finish with its url. */
    private static class Downloads implements DownloadListener2 {
        /**
         * The test thread polls states while the download manager's callbacks append to it.
         */
        final List<String> states = new CopyOnWriteArrayList<>();
        public void onSizeReceived(String url, long size) { }
        public void onProgress(String url, long total, long done) { }
        public void onStart(String url, long total, DownloadInfo info) { }
        public void onPause(String url) { states.add("pause " + url); }
        public void onException(String url, String msg) { states.add("exception " + url); }
        /**
         * fromCache tells a download served from an existing file apart from one that was fetched.
         */
        public void onFinish(String url, String path, DownloadInfo info, boolean fromCache) { states.add((fromCache ? "cached " : "finish ") + url); }
        public void onCancel(String url, boolean report) { states.add("cancel " + url); }

        /**
         * Starts a manager download of url that reports to this listener, and returns this for
         * chaining.
         */
        Downloads start(String url) {
            DownloadInfo info = new DownloadInfo();
            info.setUrl(url);
            DownLoadManager.getInstance().download(RuntimeEnvironment.getApplication(), info, this);
            return this;
        }
    }

    /**
     * The part file a download named name writes under zcdownload until it finishes.
     */
    private static File part(String name) {
        return new File(Environment.getExternalStorageDirectory(), "zcdownload/" + name + ".tmp");
    }

    @Test
    public void aPausedDownloadIsPausedAndContinuedByItsUrlAfterAnotherFinished() throws Exception {
        DownLoadManager manager = DownLoadManager.getInstance();
        Downloads apk = new Downloads().start(APK);
        // Waits until the APK download has written data, so the pause below catches it
        // mid-download.
        Await.until(() -> part("app.apk").length() > 0);
        Downloads page = new Downloads().start(PAGE);
        // A second download, of PAGE, runs to its end before the APK download is paused.
        Await.until(() -> page.states.contains("finish " + PAGE));

        // pause and resume find the download by its URL; the resumed one ends as a full copy of
        // the served file, and PAGE's listener hears nothing more.
        manager.pause(APK);
        assertEquals(Arrays.asList("pause " + APK), apk.states);
        manager.resume(app, APK);
        Await.until(() -> apk.states.size() > 1);
        assertEquals(Arrays.asList("pause " + APK, "finish " + APK), apk.states);
        assertEquals(Arrays.asList("finish " + PAGE), page.states);
        assertArrayEquals(Files.readAllBytes(new File("stubs/sdk-server/files/app.apk").toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "zcdownload/app.apk").toPath()));
    }

    @Test
    public void cancelAllStopsEveryRunningDownload() throws Exception {
        new Downloads().start(APK);
        new Downloads().start(GAME);
        Await.until(() -> part("app.apk").length() > 0 && part("game.apk").length() > 0);
        // cancelAll is called with APK; the next step shows that the GAME download was stopped
        // too.
        DownLoadManager.getInstance().cancelAll(APK);
        // started again, the stopped download continues from its part file
        Downloads again = new Downloads().start(GAME);
        Await.until(() -> !again.states.isEmpty());
        // The restarted download's listener hears only its finish, with no pause or exception.
        assertEquals(Arrays.asList("finish " + GAME), again.states);
    }

    @Test
    public void notificationDeepLinkOpensTheAppAndReportsWhetherItRuns() throws Exception {
        // The broadcast carries the deep link, a package name, an empty list of process names and
        // the notification id n1.
        app.sendBroadcast(new Intent("com.jalvorix.ad.broadcast.notification")
                .putExtra("key_notification_deeplink_url", "tankarena://open?from=push")
                .putExtra("key_notification_pkgname", "com.example.tankarena")
                .putStringArrayListExtra("key_notification_service_processname", new ArrayList<>())
                .putExtra("key_notification_id", "n1"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one activity is started, for the deep link, and no second one follows.
        assertEquals(Uri.parse("tankarena://open?from=push"), shadowOf(app).getNextStartedActivity().getData());
        assertNull(shadowOf(app).getNextStartedActivity());
        // After 5 s on the clock a report for n1 is sent, and it carries status 3.
        Await.advance(5000);
        Await.until(() -> !SdkServer.received("/ad/log", "id", "n1").isEmpty());
        assertEquals("3", SdkServer.received("/ad/log", "id", "n1").get(0).get("status"));
    }
}
