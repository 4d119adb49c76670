package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtInterstitial;
import com.jalvorix.ad.sdk.third.gdt.GdtUnifiedInterstitial;
import com.jalvorix.ad.sdk.third.wina.WiNaInterstitialChannel;

public class GdtWinaSelector implements AdProvider {
    /**
     * New handler per call. 5 and 10 choose different GDT interstitial types, and source 0 falls
     * to the default.
     */
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                WiNaInterstitialChannel channel = new WiNaInterstitialChannel();
                return channel;
            }
            case 5: {
                GdtInterstitial interstitial = new GdtInterstitial();
                return interstitial;
            }
            case 10: {
                GdtUnifiedInterstitial interstitial = new GdtUnifiedInterstitial();
                return interstitial;
            }
            // A negative source gives null. Every other unlisted source gets
            // WiNaInterstitialChannel.
            default: {
                if (source < 0) {
                    return null;
                }
                WiNaInterstitialChannel channel = new WiNaInterstitialChannel();
                return channel;
            }
        }
    }
}
