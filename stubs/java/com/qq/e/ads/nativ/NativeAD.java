/*
 * Stand-in for the GDT ad network's native ad loader (com.qq.e.ads.nativ.NativeAD), an ad service: no
 * network. loadAD answers on the main thread with as many ads as asked (LoadedAd: built from the app and
 * placement ids, images served by the SDK server's stand-in); an empty id gets onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAD {

    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        LoadedAd.answer(appId, posId, count, listener::onNoAD, i -> new LoadedAd(appId, posId, i),
                listener::onADLoaded);
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }
}
