/*
 * A FrameLayout that tells one registered listener when it is detached from its window, so its
 * owner can free resources tied to the view. The listener is optional and is replaced by each call
 * to the setter.
 */
package com.jalvorix.ad.sdk.third.inmobi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public class InmobiSplashView extends FrameLayout {
    public InmobiSplashView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no listener set, detaching only runs the base behaviour.
        if (adListener != null) {
            adListener.onDetached();
        }
    }

    private InmobiADlistener adListener;

    public void setOnInmobiADlistener(InmobiADlistener listener) {
        adListener = listener;
    }

    public interface InmobiADlistener {
        void onDetached();
    }
}
