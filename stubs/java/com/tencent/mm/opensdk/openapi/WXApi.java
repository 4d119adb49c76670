/*
 * Stand-in for the WeChat OpenSDK's API object and the WeChat app behind it (a sign-in service,
 * not rebuilt). WeChat answers a request as the app would see it: it starts the caller's
 * <package>.wxapi.WXEntryActivity with the answer in the Intent's extras. It serves the apps
 * registered with it on this device (one Application a device) and denies the others; a request
 * it cannot serve (no scope, no message) is refused with false. A login answer carries a code bound
 * to the app id, which WeChat's OAuth stand-in checks with isCode. What WeChat received is logged
 * and kept for a run to read.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class WXApi implements IWXAPI {

    private static final String TAG = "WeChat";
    private static final int ERR_AUTH_DENIED = -4;
    private static final Map<Context, Set<String>> registered = new WeakHashMap<>();
    private static final List<BaseReq> received = new ArrayList<>();

    private final Context context;
    private final String appId;

    WXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        synchronized (WXApi.class) {
            registered.computeIfAbsent(context.getApplicationContext(), device -> new HashSet<>()).add(appId);
        }
        Log.i(TAG, "registerApp " + appId);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        boolean auth = req instanceof SendAuth.Req && !TextUtils.isEmpty(((SendAuth.Req) req).scope);
        if (!auth && !(req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null)) {
            return false;
        }
        boolean known;
        synchronized (WXApi.class) {
            known = registered.getOrDefault(context.getApplicationContext(), Collections.emptySet()).contains(appId);
            received.add(req);
        }
        Log.i(TAG, "sendReq type " + req.getType() + " from " + appId + (known ? "" : ": not registered, denied"));
        Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("wx_type", req.getType())
                .putExtra("wx_transaction", req.transaction)
                .putExtra("wx_errcode", known ? 0 : ERR_AUTH_DENIED);
        if (auth && known) {
            String nonce = UUID.randomUUID().toString();
            answer.putExtra("wx_code", nonce + "." + sign(appId, nonce));
        }
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        BaseResp resp;
        switch (extras == null ? 0 : extras.getInt("wx_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = extras.getString("wx_code");
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handler.onReq(new GetMessageFromWX.Req(extras));
                return true;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handler.onReq(new ShowMessageFromWX.Req(extras));
                return true;
            default:
                return false;
        }
        resp.errCode = extras.getInt("wx_errcode");
        resp.transaction = extras.getString("wx_transaction");
        handler.onResp(resp);
        return true;
    }

    /** Whether WeChat issued this login code to the app with this id. */
    public static boolean isCode(String appId, String code) {
        int dot = code == null ? -1 : code.lastIndexOf('.');
        return dot > 0 && sign(appId, code.substring(0, dot)).equals(code.substring(dot + 1));
    }

    private static String sign(String appId, String nonce) {
        return Integer.toHexString((appId + "/" + nonce).hashCode());
    }

    /** The requests WeChat has received so far. */
    public static synchronized List<BaseReq> received() {
        return new ArrayList<>(received);
    }
}
