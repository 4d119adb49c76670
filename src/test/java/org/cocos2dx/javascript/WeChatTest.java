/*
 * Checks WeChat login and share end to end. Each test's call makes the app start a WeChat-side
 * activity, and answer() takes the next started intent and runs WXEntryActivity with it. That
 * activity reports the outcome to the game as a script through Cocos2dxJavascriptJavaBridge. Login
 * goes through WeChatServer, which setUp starts once per JVM with the app id and the secret as
 * they are at that moment. Shares are read back from WXApi.received().
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.jalvorix.ad.sdk.Await;
import com.minelio.tank.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApi;

import host.WeChatServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private static final String LOGIN_FAILED = "javaToCppWxLoginEnd({\"code\":1})";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // WeChatServer keeps the first id and secret it was started with. Changing sSecret
        // afterwards therefore makes the app send a secret the server rejects.
        WeChatServer.start(WXConstants.APP_ID, AppActivity.sSecret);
    }

    /** Hands WeChat's answer to WXEntryActivity as the system would; returns what the game gets. */
    private String answer() throws Exception {
        int before = Cocos2dxJavascriptJavaBridge.evaluated().size();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // The answer is awaited rather than read at once. The assertion after it then requires
        // exactly one new script, so a second, duplicate report would fail the test.
        Await.until(() -> Cocos2dxJavascriptJavaBridge.evaluated().size() > before);
        List<String> received = Cocos2dxJavascriptJavaBridge.evaluated();
        assertEquals(before + 1, received.size());
        return received.get(before);
    }

    @Test
    public void loginEndsWithTheUserInfo() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.wxLogin();
        String script = answer();
        assertTrue(script, script.startsWith("javaToCppWxLoginEnd("));
        // The prefix "javaToCppWxLoginEnd(" is 20 characters long, so substring(20) together with
        // dropping the last character leaves only the JSON argument.
        JSONObject user = new JSONObject(script.substring(20, script.length() - 1));
        assertEquals(0, user.getInt("code"));
        assertEquals(WeChatServer.NICKNAME, user.getString("nickname"));
        assertEquals("snsapi_userinfo", user.getString("scope"));
        assertTrue(user.getString("access_token").length() > 0);
    }

    @Test
    public void loginWithAWrongSecretFails() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        String secret = AppActivity.sSecret;
        // The server then answers with its invalid-appsecret error, which reaches the game as code
        // 1. The finally block restores the static secret because later tests in the same JVM rely
        // on it.
        AppActivity.sSecret = "wrong";
        try {
            AppActivity.wxLogin();
            assertEquals(LOGIN_FAILED, answer());
        } finally {
            AppActivity.sSecret = secret;
        }
    }

    @Test
    public void shareEndsWithTheWebPageSent() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.wxShare();
        assertEquals("javaToCppShareEnd(0)", answer());
        List<BaseReq> received = WXApi.received();
        // The last request WXApi recorded is this share, so earlier requests from other tests do
        // not matter.
        SendMessageToWX.Req req = (SendMessageToWX.Req) received.get(received.size() - 1);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.minelio.tank",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("天降红包不停歇！尽在新坦克大战！", req.message.title);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The share thumbnail bytes must decode to a 150 by 150 bitmap.
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
    }

    @Test
    public void refreshBroadcastRegistersTheAppAgain() throws Exception {
        // the game has not started on this device: WeChat does not know the app and denies its share
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is used instead of AppActivity, so nothing from the game's start runs
        // before this share, and it ends with -4.
        WXUtils.share(WXUtils.createAPI(activity), activity);
        assertEquals("javaToCppShareEnd(-4)", answer());

        // Sending this action is what should make the app register with WeChat again. The
        // identical share after it then ends with 0.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        WXUtils.share(WXUtils.createAPI(activity), activity);
        assertEquals("javaToCppShareEnd(0)", answer());
    }
}
