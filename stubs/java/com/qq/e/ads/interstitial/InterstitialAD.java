/*
 * Stand-in for the GDT ad network's interstitial (com.qq.e.ads.interstitial.InterstitialAD), an ad
 * service: no network. loadAD answers on the main thread with onADReceive, or onNoAD for an empty app
 * or placement id; show opens a plain dialog naming the ids and calls onADOpened and onADExposure; a
 * click on the ad calls onADClicked, on the close control dismisses it with onADClosed.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "no ad for app " + appId + " placement " + posId));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("GDT interstitial " + appId + " " + posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onADClosed();
        });
        content.addView(ad);
        content.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
