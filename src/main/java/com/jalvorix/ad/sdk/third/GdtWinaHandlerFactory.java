/*
 * Picks a feed event handler by source code and makes a new one on each call. Source 5 gets
 * GdtFeedLoader, any other non-negative source (1, 3, 4, 11 and 12 included) gets
 * NativeFeedAdapter, and a negative source gets null.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtFeedLoader;
import com.jalvorix.ad.sdk.third.wina.NativeFeedAdapter;

public class GdtWinaHandlerFactory implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new NativeFeedAdapter();
            }
            case 5: {
                return new GdtFeedLoader();
            }
            default: {
                if (source < 0) {
                    return null;
                } else {
                    return new NativeFeedAdapter();
                }
            }
        }
    }
}
