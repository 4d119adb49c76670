/*
 * A channel's handler loads an ad into a loader, then releases it.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;

/**
 * 一个渠道的广告加载与释放
 */
public interface AdEventHandler {

    void handle(JalvoRixAdLoader adLoader, int channelId);

    void release();
}
