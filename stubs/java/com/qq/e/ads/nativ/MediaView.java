/*
 * Stand-in for the GDT ad network's native video view (com.qq.e.ads.nativ.MediaView): a plain frame the
 * bound video's stand-in view goes into.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
