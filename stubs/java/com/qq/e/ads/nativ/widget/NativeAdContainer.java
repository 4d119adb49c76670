/*
 * Stand-in for the GDT ad network's native ad container (com.qq.e.ads.nativ.widget.NativeAdContainer): a
 * plain frame holding the host's views of a unified native ad.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
