package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtSplash;
import com.jalvorix.ad.sdk.third.inmobi.InmobiSplash;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoSplashAdapter;
import com.jalvorix.ad.sdk.third.wina.WiNaSplash;

public class MultiSourceHandlerFactory implements AdProvider {
    /**
     * Each call builds a new splash handler. Source 10 is not listed and falls to the WiNaSplash
     * default.
     */
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                WiNaSplash winaSplash = new WiNaSplash();
                return winaSplash;
            }
            case 5: {
                GdtSplash gdtSplash = new GdtSplash();
                return gdtSplash;
            }
            case 0:
                ToutiaoSplashAdapter toutiaoSplash;
                toutiaoSplash = new ToutiaoSplashAdapter();
                return toutiaoSplash;
            case 8:
                InmobiSplash inmobiSplash = new InmobiSplash();
                return inmobiSplash;
            // A negative source gives null. Any other unlisted value gets WiNaSplash.
            default: {
                if (source < 0) {
                    return null;
                }
                WiNaSplash winaSplash = new WiNaSplash();
                return winaSplash;
            }
        }
    }
}
