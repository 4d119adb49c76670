/*
 * Supplies banner handlers by source code. On its first call it creates one ZCAdInnerView from the
 * loader's context and hands it to that loader through setBannerInnerView. Handlers for the listed
 * sources (1, 3, 4, 11, 12), source 5 and source 10 are cached in fields, so repeated calls for
 * these sources get the same object.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtBannerAdapter;
import com.jalvorix.ad.sdk.third.gdt.GdtUnifiedBannerAdapter;
import com.jalvorix.ad.sdk.third.wina.NativeBannerAdapter;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

public class InnerViewHandlerFactory implements AdProvider {
    private ZCAdInnerView innerView;
    private NativeBannerAdapter winaHandler;
    private GdtBannerAdapter gdtBannerHandler;
    private GdtUnifiedBannerAdapter gdtUnifiedBannerHandler;

    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        // This runs before the source check, so a negative source that returns null still creates
        // and attaches the view; loaders passed in later calls never receive it.
        if (innerView == null) {
            innerView = new ZCAdInnerView(adLoader.getContext());
            adLoader.setBannerInnerView(innerView);
        }
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                if (winaHandler == null) {
                    winaHandler = new NativeBannerAdapter();
                }
                return winaHandler;
            }
            case 5: {
                if (gdtBannerHandler == null) {
                    gdtBannerHandler = new GdtBannerAdapter();
                }
                return gdtBannerHandler;
            }
            case 10: {
                if (gdtUnifiedBannerHandler == null) {
                    gdtUnifiedBannerHandler = new GdtUnifiedBannerAdapter();
                }
                return gdtUnifiedBannerHandler;
            }
            default: {
                if (source < 0) {
                    return null;
                }
                return new NativeBannerAdapter();
            }
        }
    }
}
