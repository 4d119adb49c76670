package com.jalvorix.ad.sdk;

/**
 * 视频广告监听
 */
public interface JalvoRixVideoListener extends AdListener {
}
