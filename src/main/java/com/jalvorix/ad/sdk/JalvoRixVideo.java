package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.NullHandlerFactory;

/**
 * 视频广告类
 */
public class JalvoRixVideo extends JalvoRixAdLoader<JalvoRixVideoListener> {

    /**
     * This uses NullHandlerFactory, unlike the third-party factories used by JalvoRixRewardVideo.
     */
    public JalvoRixVideo(Context context, AdConfiguration adConfiguration) {
        super(context, adConfiguration, new NullHandlerFactory());
    }
}
