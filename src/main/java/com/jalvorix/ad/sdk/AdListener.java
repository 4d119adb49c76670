/*
 * Base callback for every ad listener: onFailed reports an error code and its message.
 */
package com.jalvorix.ad.sdk;

/**
 * 广告监听基类
 */
public interface AdListener {

    void onFailed(int errorCode, String errorMsg);
}
