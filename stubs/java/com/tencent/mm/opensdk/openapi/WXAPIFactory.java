/*
 * Stand-in for the WeChat OpenSDK's factory: an API object talking to the WeChat stand-in (WXApi).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }
}
