/*
 * Receives WeChat callbacks for the cocos2d-x game and passes the outcomes to native code.
 * onCreate and onNewIntent hand each incoming intent to a shared static IWXAPI, which calls back
 * onReq or onResp, and both of those finish the activity. A share response goes to native code
 * through AppActivity.runCppCode. A login response starts a background thread that exchanges the
 * authorization code for an access token, fetches the user profile, and reports one JSON result
 * whose code is 0 on success or 1 on any failure.
 */
package com.minelio.tank.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.WXConstants;
import org.cocos2dx.javascript.WXUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName WXEntryActivity
 * @Description 微信App
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";
    private static IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated on every creation and kept in a static field that onNewIntent reuses; errors
        // while handling the launch intent are only printed.
        wxApi = WXUtils.createAPI(this);
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback now being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handleGetMessage();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }

        // Finishes even for request types that are not handled.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // Shows the raw error code and response type for every response, before any handling.
        Toast.makeText(this, resp.errCode + ", type=" + resp.getType(), Toast.LENGTH_SHORT).show();

        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The share result reaches native code through runCppCode rather than being called
            // directly from this callback.
            AppActivity.runCppCode(() -> {
                notifyShareEnd(resp);
            });
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            final String code = authResp.code;
            // The token exchange and profile fetch make blocking HTTPS calls, which Android
            // forbids on the main thread, so they run on a new thread that keeps going after
            // finish below.
            new Thread(() -> {
                requestAccessTokenAsync(code);
            }).start();
        }

        finish();
    }

    private static void notifyShareEnd(BaseResp resp) {
        AppActivity.javaToCppShareEnd(resp.errCode);
    }

    private void requestAccessTokenAsync(final String code) {
        requestAccessToken(code);
    }

    private void handleGetMessage() {
        GetMessageFromWX.Req req = new GetMessageFromWX.Req(getIntent().getExtras());
    }

    private void handleShowMessage(ShowMessageFromWX.Req showReq) {
        WXMediaMessage mediaMessage = showReq.message;
        WXAppExtendObject appExtendObject = (WXAppExtendObject) mediaMessage.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(mediaMessage.description);
        msg.append("title: ");
        msg.append(mediaMessage.title);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(appExtendObject.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(appExtendObject.filePath);
    }

    private void requestAccessToken(String code) {
        // Builds the token request from the app id, AppActivity.sSecret and the one-time code
        // returned by the authorization response.
        String requestAccessTokenUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", WXConstants.APP_ID, AppActivity.sSecret, code);
        String accessTokenRsp = httpGet(requestAccessTokenUrl);

        if (accessTokenRsp != null) {
            try {
                JSONObject jResp = new JSONObject(accessTokenRsp);
                // Success needs an access_token key, and getInt or getString also throws when
                // expires_in, refresh_token, openid or scope is missing; that exception is caught
                // and leads to the failure result below.
                if (jResp.has("access_token")) {
                    fetchUserInfo(jResp.getString("access_token"), jResp.getInt("expires_in"), jResp.getString("refresh_token"),
                            jResp.getString("openid"), jResp.getString("scope"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached on a null HTTP result, a response without access_token, or a JSON error; native
        // code receives {"code":1}.
        JSONObject failResp = new JSONObject();
        try {
            failResp.put("code", 1);
            AppActivity.runCppCode(() -> {
                notifyLoginResult(failResp);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void notifyLoginResult(JSONObject jResp) {
        AppActivity.javaToCppWxLoginEnd(jResp.toString());
    }

    private void fetchUserInfo(String accessToken
                    , int expires
                    , String refreshToken
                    , String openId
                    , String scope) {

        String fetchUserInfoUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);

        String userInfoRsp = httpGet(fetchUserInfoUrl);

        if (userInfoRsp != null) {
            try {
                JSONObject uResp = new JSONObject(userInfoRsp);
                // The profile JSON is extended in place with the token fields and code 0, so
                // native code gets one object carrying both profile and token data.
                if (uResp.has("openid")) {
                    uResp.put("access_token", accessToken);
                    uResp.put("expires_in", expires);
                    uResp.put("refresh_token", refreshToken);
                    uResp.put("scope", scope);
                    uResp.put("code", 0);
                    AppActivity.runCppCode(() -> {
                        notifyLoginSuccess(uResp);
                    });
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A failure here produces the same {"code":1} result as a failed token exchange.
        JSONObject failResp = new JSONObject();
        try {
            failResp.put("code", 1);
            AppActivity.runCppCode(() -> {
                notifyLoginFailure(failResp);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void notifyLoginSuccess(JSONObject uResp) {
        AppActivity.javaToCppWxLoginEnd(uResp.toString());
    }

    private static void notifyLoginFailure(JSONObject failResp) {
        AppActivity.javaToCppWxLoginEnd(failResp.toString());
    }

    /**
     * Returns the body only for HTTP 200, with a newline added after every line, so a body with
     * lines a and b becomes "a\nb\n"; any other status or any exception gives null. The cast needs
     * an https URL, so a plain http URL ends in the catch and returns null.
     */
    private String httpGet(String url) {
        String result = null;
        InputStream inputStream = null;
        HttpsURLConnection conn = null;
        try {
            URL requestURL = new URL(url);
            conn = (HttpsURLConnection) requestURL.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8);
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                inputStream.close();
                result = stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return result;
    }
}
