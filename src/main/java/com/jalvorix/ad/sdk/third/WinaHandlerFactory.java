/*
 * Hands out reward-video handlers. Codes 1, 3, 4, 11 and 12 share one cached
 * WiNaRewardVideoChannel, other non-negative codes get a new one on each call, and negative codes
 * get null.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.wina.WiNaRewardVideoChannel;

public class WinaHandlerFactory implements AdProvider {

    private WiNaRewardVideoChannel winaHandler;

    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {

        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                // Created lazily, once per factory.
                if (winaHandler == null) {
                    winaHandler = new WiNaRewardVideoChannel();
                }
                return winaHandler;
            }
            default: {
                if (source < 0) {
                    return null;
                }
                return new WiNaRewardVideoChannel();
            }
        }
    }
}
