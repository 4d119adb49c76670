/*
 * Maps a source code to a new advanced-feed handler per call. Source 0 gets ToutiaoFeedAd, both 5
 * and 10 get GdtAdvancedFeedLoader, and negative codes get null. Every other value, including 1,
 * 3, 4, 11 and 12, gets NativeFeedAdvancedAdapter.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtAdvancedFeedLoader;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoFeedAd;
import com.jalvorix.ad.sdk.third.wina.NativeFeedAdvancedAdapter;

public class ToutiaoWinaHandlerFactory implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new NativeFeedAdvancedAdapter();
            }
            case 5: {
                return new GdtAdvancedFeedLoader();
            }
            case 0: {
                return new ToutiaoFeedAd();
            }
            // Source 10 shares the handler type used for source 5.
            case 10: {
                return new GdtAdvancedFeedLoader();
            }
            default: {
                if (source < 0) {
                    return null;
                } else {
                    return new NativeFeedAdvancedAdapter();
                }
            }
        }
    }
}
