package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.JalvoRixLunBo;

public abstract class LunboHandler implements AdEventHandler {

    @Override
    public final void handle(JalvoRixAdLoader adLoader, int channelId) {
        // A loader that is not a JalvoRixLunBo triggers notifyFailed with code 0 instead of the
        // callback.
        if (adLoader instanceof JalvoRixLunBo) {
            onLunboEvent((JalvoRixLunBo) adLoader, channelId);
        } else {
            adLoader.notifyFailed(channelId, 0, "object instanceof error");
        }
    }

    /**
     * Empty by default; subclasses may override.
     */
    @Override
    public void release() {

    }

    protected abstract void onLunboEvent(JalvoRixLunBo lunbo, int channelId);

}
