/*
 * Checks that the app id set through JalvoRixSDK.INSTANCE is carried by a later ad request: after
 * setup, a JalvoRixVideo load must send /v2/ad/data with that appid, its code id and the SDK
 * version.
 */
package com.jalvorix.ad.sdk;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import host.SdkServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixSDKTest {

    @Test
    public void setupRegistersTheAppIdThatLaterRequestsCarry() throws Exception {
        SdkServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // setAppId returns the SDK instance, so the logo location is set in the same chain.
        JalvoRixSDK.INSTANCE.setAppId(app, "app-s1").setAdLogoLocation(JalvoRixConstant.LOCATION_RIGHT_TOP);

        new JalvoRixVideo(app, new AdConfiguration.Builder().setCodeId("video-1").build()).loadAd();
        // The request is sent asynchronously, so the test waits for one carrying the app id before
        // reading its parameters.
        Await.until(() -> !SdkServer.received("/v2/ad/data", "appid", "app-s1").isEmpty());
        Map<String, String> request = SdkServer.received("/v2/ad/data", "appid", "app-s1").get(0);
        assertEquals("video-1", request.get("codeid"));
        assertEquals(JalvoRixSDK.INSTANCE.getSDKVersion(), request.get("sdkver"));
    }
}
