package com.jalvorix.ad.sdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import java.util.List;
import java.util.Map;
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

    private static final String PAGE = "http://sspapi.example/files/landing.html";
    private static final String APK = "http://sspapi.example/files/app.apk";

    private Application app;
    private ServiceController<JalvoRixDownloadService> service;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static WinaAdItem ad(String json) throws Exception {
        return WinaAdItem.fromJson(new JSONObject(json));
    }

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
        AdClickHandler.handleClick(app, item, "Tank Arena", 0, "feed-1", null, SdkConfig.templateClickSource, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JalvoRixActivity.class.getName(), opened.getComponent().getClassName());
        Await.until(() -> reported("log", "click", "w1"));

        JalvoRixActivity page = Robolectric.buildActivity(JalvoRixActivity.class, opened).setup().get();
        WebView web = page.vWebView;
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("Tank Arena", page.vTitle.getText().toString());
        List<String> links = new ArrayList<>();
        try (InputStream in = new URL(PAGE).openStream()) {
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
            while (href.find()) {
                links.add(href.group(1));
            }
        }

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(0)));
        Intent deepLink = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals(Uri.parse("tankarena://open?from=ad"), deepLink.getData());
        Await.until(() -> reported("log", "jump", "tankarena://open?from=ad"));

        shadowOf(web).getDownloadListener().onDownloadStart(links.get(1), "", "", "application/vnd.android.package-archive", 0);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(JalvoRixDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(APK, download.getStringExtra("intent_download_url"));
        assertEquals("w1", download.getStringExtra("intent_download_adid"));
        assertEquals("feed-1", download.getStringExtra("intent_download_codeid"));

        // a request without a URL is left to the page; a page that cannot load (no network) is hidden
        assertFalse(client.shouldOverrideUrlLoading(web, new Request()));
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", PAGE);
        assertEquals(View.GONE, web.getVisibility());
    }

    /** A request whose URL is missing. */
    private static class Request implements WebResourceRequest {
        public Uri getUrl() { return null; }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return true; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return null; }
    }

    private JalvoRixDownloadService clickDownloadAd(String adId, String downloadUrl) throws Exception {
        WinaAdItem item = ad("{adId: '" + adId + "', downloadUrl: '" + downloadUrl + "', interactionType: 2, channel: 10,"
                + " installStartTrackUrls: ['http://sspapi.example/track/install?ad=" + adId + "']}");
        AdClickHandler.handleClick(app, item, "", 1, "feed-1", null, SdkConfig.templateClickSource, null);
        service = Robolectric.buildService(JalvoRixDownloadService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return service.get();
    }

    /** The download notification as the status bar shows it, or null. */
    private View notification() {
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(800888);
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private String status() {
        View view = notification();
        return view == null ? "" : ((TextView) view.findViewById(R.id.tv_notify_load_status)).getText().toString();
    }

    @Test
    public void downloadAdDownloadsWithTheNotificationPausesContinuesAndInstalls() throws Exception {
        clickDownloadAd("w2", APK);
        Await.until(() -> status().equals("下载中"));
        notification().findViewById(R.id.tv_notify_load_status_reverse).performClick();
        Await.until(() -> status().equals("暂停"));
        assertEquals(View.VISIBLE, notification().findViewById(R.id.iv_notify_load_cancle).getVisibility());
        File apk = new File(Environment.getExternalStorageDirectory(), "zcdownload/app.apk");
        assertTrue(new File(apk.getPath() + ".tmp").length() < 65536);

        notification().findViewById(R.id.tv_notify_load_status_reverse).performClick();
        Await.until(() -> status().equals("完成"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/sdk-server/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
        boolean resumed = false;
        for (Map<String, String> request : SdkServer.received()) {
            resumed |= "/files/app.apk".equals(request.get("path")) && request.containsKey("range");
        }
        assertTrue(resumed);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.minelio.tank.jalvorix.fileprovider/zcdownload/app.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream in = app.getContentResolver().openInputStream(install.getData());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
        Await.until(() -> reported("log", "click", "w2") && reported("channel", String.valueOf(SdkConfig.eventInstallStart), "w2")
                && !SdkServer.received("/track/install", "ad", "w2").isEmpty());
    }
}
