/*
 * Stand-in for the GDT ad network's banner (com.qq.e.ads.banner.BannerView), an ad service: no
 * network. loadAD shows a plain view naming the app and placement ids with a close control, then
 * calls onADReceiv and onADExposure; a click on the ad calls onADClicked, on the close control
 * onADClosed. An empty app or placement id gets onNoAD.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends LinearLayout {

    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    /** Seconds between the network's own reloads; this stand-in never reloads by itself. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "no ad for app " + appId + " placement " + posId));
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("GDT banner " + appId + " " + posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            TextView close = new TextView(getContext());
            close.setText("关闭");
            close.setOnClickListener(v -> listener.onADClosed());
            addView(ad);
            addView(close);
            listener.onADReceiv();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
