package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixNativeMedia;

public abstract class NativeMediaHandler implements AdEventHandler {

    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        // A non-JalvoRixNativeMedia loader gets notifyFailed with code 0 and the channel id.
        // onNativeMediaEvent is not called.
        if (adLoader instanceof JalvoRixNativeMedia) {
            onNativeMediaEvent((JalvoRixNativeMedia) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    /**
     * Empty default; subclasses may override.
     */
    @Override
    public void release() {

    }

    protected abstract void onNativeMediaEvent(JalvoRixNativeMedia nativeMedia, int channelId);

}
