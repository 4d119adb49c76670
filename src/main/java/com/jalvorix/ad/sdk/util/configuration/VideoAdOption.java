/*
 * Holds one serializable video ad setting, whether playback is muted, which starts out true.
 */
package com.jalvorix.ad.sdk.util.configuration;

import java.io.Serializable;

public class VideoAdOption implements Serializable {


    private boolean isMuted = true;

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public static class Builder {



    }

}
