/*
 * Selects a template-feed handler per source and constructs it anew each time. Source 0 gives
 * TTExpressFeedLoader, 5 gives GdtTemplateLoader, and negative sources give null. All other
 * values, the listed 1, 3, 4, 11 and 12 among them, give WiNaFeedChannel.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtTemplateLoader;
import com.jalvorix.ad.sdk.third.toutiao.TTExpressFeedLoader;
import com.jalvorix.ad.sdk.third.wina.WiNaFeedChannel;

public class ToutiaoGdtHandlerFactory implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new WiNaFeedChannel();
            }
            case 5: {
                return new GdtTemplateLoader();
            }
            case 0: {
                return new TTExpressFeedLoader();
            }
            default: {
                // A negative source means no handler, so callers must cope with null.
                if (source < 0) {
                    return null;
                }
                return new WiNaFeedChannel();
            }
        }
    }
}
