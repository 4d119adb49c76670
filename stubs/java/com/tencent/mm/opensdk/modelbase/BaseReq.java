/*
 * Stand-in for the WeChat OpenSDK's request base: a request the app sends to WeChat, or WeChat to
 * the app.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
