package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.InterstitialHandlerFactory;

/**
 * 插屏广告: 由渠道自行弹出 (GDT 的插屏或自有的弹窗), 需要 Activity 作为上下文
 */
public class JalvoRixInterstital extends JalvoRixAd<JalvoRixInterstitalListener> {

    public JalvoRixInterstital(Context context, AdConfiguration adConf) {
        super(context, adConf, new InterstitialHandlerFactory());
    }

    public void notifyAdReceived() {
        for (JalvoRixInterstitalListener listener : adListeners) {
            listener.onAdReceived();
        }
    }

    public void notifyClosed() {
        for (JalvoRixInterstitalListener listener : adListeners) {
            listener.onADClosed();
        }
    }
}
