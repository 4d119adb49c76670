/*
 * Stand-in for the GDT ad network's unified interstitial
 * (com.qq.e.ads.interstitial2.UnifiedInterstitialAD), an ad service: no network. loadAD answers on
 * the main thread with onADReceive, or onNoAD for an empty app or placement id; show opens a plain
 * dialog naming the ids and calls onADOpened and onADExposure; a click on the ad calls onADClicked,
 * on the close control dismisses it with onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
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
        ad.setText("GDT unified interstitial " + appId + " " + posId);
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
