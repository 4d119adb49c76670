/*
 * Ignores both the loader and the source and always answers null, meaning no handler.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;

public class NullHandlerFactory implements AdProvider {
    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        return null;
    }
}
