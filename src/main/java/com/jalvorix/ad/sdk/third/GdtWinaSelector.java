/*
 * Chooses a fresh interstitial handler for each source code. Source 5 maps to GdtInterstitial, 10
 * maps to GdtUnifiedInterstitial, and negative sources yield null. Every other source, whether
 * listed (1, 3, 4, 11, 12) or not, falls to WiNaInterstitialChannel.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtInterstitial;
import com.jalvorix.ad.sdk.third.gdt.GdtUnifiedInterstitial;
import com.jalvorix.ad.sdk.third.wina.WiNaInterstitialChannel;

public class GdtWinaSelector implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new WiNaInterstitialChannel();
            }
            case 5: {
                return new GdtInterstitial();
            }
            case 10: {
                return new GdtUnifiedInterstitial();
            }
            default: {
                // Null tells the caller that no handler exists for this source.
                if (source < 0) {
                    return null;
                }
                return new WiNaInterstitialChannel();
            }
        }
    }
}
