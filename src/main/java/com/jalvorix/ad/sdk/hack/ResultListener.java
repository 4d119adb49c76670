package com.jalvorix.ad.sdk.hack;

/**
 * 数据请求结果, onSuccess 收到解密后的 ret
 */
public interface ResultListener {

    void onSuccess(String result);

    void onFail(int code, String error);
}
