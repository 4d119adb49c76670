/*
 * Maps a source code to a new splash handler on every call: 0 to ToutiaoSplashAdapter, 5 to
 * GdtSplash, 8 to InmobiSplash, and negative values to null. Every remaining value, including 1,
 * 3, 4, 11 and 12, goes to WiNaSplash. Nothing is cached, so each request gets its own handler.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtSplash;
import com.jalvorix.ad.sdk.third.inmobi.InmobiSplash;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoSplashAdapter;
import com.jalvorix.ad.sdk.third.wina.WiNaSplash;

public class MultiSourceHandlerFactory implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new WiNaSplash();
            }
            case 5: {
                return new GdtSplash();
            }
            case 0:
                return new ToutiaoSplashAdapter();
            case 8:
                return new InmobiSplash();
            default: {
                if (source < 0) {
                    return null;
                }
                return new WiNaSplash();
            }
        }
    }
}
