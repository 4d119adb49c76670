/*
 * Stand-in for the GDT ad network's unified native ad loader (com.qq.e.ads.nativ.NativeUnifiedAD), an ad
 * service: no network. loadData answers on the main thread with as many ads as asked (LoadedAd); an
 * empty id gets onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

public class NativeUnifiedAD {

    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        LoadedAd.answer(appId, posId, count, listener::onNoAD, i -> new LoadedAd(appId, posId, i),
                listener::onADLoaded);
    }
}
