package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixSplash;

public abstract class SplashHandler implements AdEventHandler {

    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        // Callers must pass a JalvoRixSplash. The cast is unchecked, so any other loader type
        // throws ClassCastException.
        onSplashEvent((JalvoRixSplash) adLoader, channelId);
    }

    @Override
    public void release() {

    }

    protected abstract void onSplashEvent(JalvoRixSplash splash, int channelId);

}
