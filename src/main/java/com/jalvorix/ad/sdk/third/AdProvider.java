/*
 * Factory returning the ad handler for a loader and a source channel.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;

/**
 * 按渠道创建广告处理者
 */
public interface AdProvider {
    AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source);
}
