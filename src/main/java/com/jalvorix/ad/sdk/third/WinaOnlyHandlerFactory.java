/*
 * The listed cases and the default build the same thing, so every non-negative source code gets a
 * new WiNaLunBoChannel and a negative code gets null.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.wina.WiNaLunBoChannel;

public class WinaOnlyHandlerFactory implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new WiNaLunBoChannel();
            }
            default: {
                if (source < 0) {
                    return null;
                }
                return new WiNaLunBoChannel();
            }
        }
    }
}
