/*
 * Tests three helpers: VideoCacheManager's video cache on external storage, the crash log written
 * after JalvoRixSDK.setAppId, and PersistentCookieStore as the store of a java.net.CookieManager.
 * setUp starts SdkServer and mounts external storage; storage permission is granted inside each
 * test, so the first cache test can check that there is no path before it. The encoding test shows
 * a static load becoming visible through an existing store, so stores share their cookies, which
 * is why each cookie test calls removeAll first.
 */
package com.jalvorix.ad.sdk;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.jalvorix.ad.sdk.util.cookie.PersistentCookieStore;
import com.jalvorix.ad.sdk.util.download.VideoCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import host.SdkServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheCrashCookieTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void videoIsCachedOnceAndItsPathAnsweredOnTheNextCall() throws Exception {
        String url = "http://sspapi.example/files/ad.png?video=s15";
        VideoCacheManager cache = VideoCacheManager.getInstance(app);
        // Nothing is cached yet, so no path is answered.
        assertNull(cache.getCachedPath(app, url));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A thread-safe list, as the callback may run off the test thread.
        List<String> paths = new CopyOnWriteArrayList<>();
        cache.cacheVideo(app, url, paths::add);
        Await.until(() -> cache.getCachedPath(app, url) != null);
        String path = cache.getCachedPath(app, url);
        assertEquals(Collections.singletonList(path), paths);
        // The file goes into zcvideocache on external storage, named after the last part of the
        // URL with its query.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zcvideocache/ad.png?video=s15"), new File(path));
        assertArrayEquals(Files.readAllBytes(new File("stubs/sdk-server/files/ad.png").toPath()), Files.readAllBytes(new File(path).toPath()));

        // The second call answers the cached path at once, asserted without waiting, and the
        // server still saw only one request.
        cache.cacheVideo(app, url, paths::add);
        assertEquals(Arrays.asList(path, path), paths);
        assertEquals(1, SdkServer.received("/files/ad.png", "video", "s15").size());
    }

    @Test
    public void aVideoWhoseDownloadFailedIsFetchedAgainOnTheNextCall() throws Exception {
        String url = "http://sspapi.example/files/gone.mp4?video=s15-retry";
        VideoCacheManager cache = VideoCacheManager.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // cacheVideo is called again on each pass, with a null callback, until the server has seen
        // at least two requests, showing that a failed download is not remembered as cached.
        Await.until(() -> {
            cache.cacheVideo(app, url, null);
            return SdkServer.received("/files/gone.mp4", "video", "s15-retry").size() >= 2;
        });
        assertNull(cache.getCachedPath(app, url));
    }

    @Test
    public void uncaughtExceptionWritesTheCrashLogWithTheDeviceInfo() throws Exception {
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        // The handler is installed before setAppId so it sees what the SDK passes on; after two
        // setAppId calls, one crash must reach it exactly once.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        JalvoRixSDK.INSTANCE.setAppId(app, "app-s16");
        JalvoRixSDK.INSTANCE.setAppId(app, "app-s16");

        Thread game = new Thread(() -> {
            throw new IllegalStateException("tank crashed");
        });
        game.start();
        game.join();

        // The log sits in zc_log under the app's files dir and starts with fixed header fields,
        // followed by platform, memory, time and the stack.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "zc_log/crash.log").toPath()));
        assertTrue(log, log.startsWith("errorCode: 1\nappId: app-s16\nbundleID: com.minelio.tank\nappver: 1.0\nversion: 3.5.8.3\n"));
        assertTrue(log, log.contains("platform: Android\n") && log.contains("memory: ") && log.contains("time: "));
        assertTrue(log, log.contains("stack: java.lang.IllegalStateException: tank crashed"));
        assertEquals(1, passedOn.size());
    }

    @Test
    public void cookiesAreKeptPerHostAndAnsweredForAMatchingHost() throws Exception {
        PersistentCookieStore store = new PersistentCookieStore();
        store.removeAll();
        CookieManager cookies = new CookieManager(store, CookiePolicy.ACCEPT_ALL);
        // The policy accepts every cookie; sid=2 for the same host replaces sid=1 while uid=7
        // stays, and video.example keeps its own sid=3.
        cookies.put(URI.create("http://sspapi.example/ad"), Collections.singletonMap("Set-Cookie", Arrays.asList("sid=1", "uid=7")));
        cookies.put(URI.create("http://sspapi.example/log"), Collections.singletonMap("Set-Cookie", Collections.singletonList("sid=2")));
        cookies.put(URI.create("http://video.example/v"), Collections.singletonMap("Set-Cookie", Collections.singletonList("sid=3")));

        Map<String, List<String>> sent = cookies.get(URI.create("http://sspapi.example/other"), Collections.emptyMap());
        List<String> header = sent.get("Cookie");
        // Sorted because the order of the header values is not fixed.
        Collections.sort(header);
        assertEquals(Arrays.asList("sid=2", "uid=7"), header);
        assertEquals(Collections.singletonList("sid=3"), cookies.get(URI.create("http://video.example/"), Collections.emptyMap()).get("Cookie"));
        // An unknown host gives an empty list, not null.
        assertTrue(store.get(URI.create("http://adtest.example/")).isEmpty());
    }

    @Test
    public void cookiesAreReadWhileAnotherThreadStoresThem() throws Exception {
        PersistentCookieStore store = new PersistentCookieStore();
        store.removeAll();
        // A writer thread adds 2000 cookies for distinct hosts while the test thread keeps
        // reading; the test needs the reads to throw nothing and all 2000 cookies to be kept.
        Thread response = new Thread(() -> {
            for (int i = 0; i < 2000; i++) {
                store.add(URI.create("http://h" + i + ".sspapi.example/"), new HttpCookie("sid", String.valueOf(i)));
            }
        });
        response.start();
        while (response.isAlive()) {
            store.get(URI.create("http://h1.sspapi.example/"));
        }
        response.join();
        assertEquals(2000, store.getCookies().size());
    }

    @Test
    public void encodedCookiesLoadBackUnderTheirHost() {
        PersistentCookieStore store = new PersistentCookieStore();
        store.removeAll();
        HttpCookie cookie = new HttpCookie("sid", "9");
        // With the domain .sspapi.example the reloaded cookie also matches the subdomain
        // m.sspapi.example, while the video.example cookie does not.
        cookie.setDomain(".sspapi.example");
        cookie.setPath("/");
        store.add(URI.create("http://sspapi.example/"), cookie);
        store.add(URI.create("http://video.example/v"), new HttpCookie("vid", "3"));
        // encodeCookies and loadCookies are static; the store is cleared in between, so the cookie
        // found afterwards can only have come from the saved text.
        String saved = PersistentCookieStore.encodeCookies(store);

        store.removeAll();
        PersistentCookieStore.loadCookies(saved);
        List<HttpCookie> loaded = store.get(URI.create("http://m.sspapi.example/"));
        assertEquals(1, loaded.size());
        assertEquals("9", loaded.get(0).getValue());
        assertEquals(".sspapi.example", loaded.get(0).getDomain());
    }
}
