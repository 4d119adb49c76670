/*
 * Stand-in for the GDT ad network's unified banner (com.qq.e.ads.banner2.UnifiedBannerView), an ad
 * service: no network. The banner stand-in's view with its callbacks handed on: loadAD shows a plain
 * view naming the app and placement ids with a close control, then onADReceive and onADExposure; a
 * click on the ad calls onADClicked, on the close control onADClosed; an empty id gets onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends BannerView {

    public UnifiedBannerView(Activity activity, String appId, String posId, final UnifiedBannerADListener listener) {
        super(activity, ADSize.BANNER, appId, posId);
        setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }

            @Override
            public void onADReceiv() {
                listener.onADReceive();
            }

            @Override
            public void onADExposure() {
                listener.onADExposure();
            }

            @Override
            public void onADClicked() {
                listener.onADClicked();
            }

            @Override
            public void onADClosed() {
                listener.onADClosed();
            }
        });
    }
}
