/*
 * Stand-in for the WeChat OpenSDK's response base: WeChat's answer to a request, 0 when served.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
