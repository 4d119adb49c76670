/*
 * Stand-in for the InMobi ad network's native ad (com.inmobi.ads.InMobiNative), an ad service: no
 * network. load answers onAdLoadSucceeded for a positive placement id once InMobiSdk has an account
 * id, else onAdLoadFailed. The primary view is a plain view naming both ids; handing it out counts
 * as its impression (onAdImpressed) and a click on it calls onAdClicked. No app download runs here,
 * so onAdStatusChanged is never called.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiNative {

    private final long placementId;
    private final NativeAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Downloader downloader = new Downloader();
    private boolean ready;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
    }

    public void load() {
        final String account = InMobiSdk.getAccountId();
        handler.post(() -> {
            if (TextUtils.isEmpty(account) || placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("no ad for account " + account
                        + " placement " + placementId));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(context);
        view.setText("InMobi native " + InMobiSdk.getAccountId() + " " + placementId);
        view.setOnClickListener(v -> listener.onAdClicked(this));
        handler.post(() -> listener.onAdImpressed(this));
        return view;
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    public Downloader getDownloader() {
        return downloader;
    }

    /** The state of the ad's app download: none runs here, so it stays "not started". */
    public static class Downloader {
        public int getDownloadStatus() {
            return -1;
        }

        public int getDownloadProgress() {
            return 0;
        }
    }
}
