/*
 * Stand-in for the Toutiao (Pangle) ad network's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd): a
 * plain view naming the app and code ids. Once a listener is set it gets onAdShow, then onAdTimeOver
 * after five seconds unless the host turned the SDK's countdown off; a click on the view calls
 * onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean countdown = true;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String appId, String codeId) {
        view = new TextView(context);
        view.setText("Toutiao splash " + appId + " " + codeId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdSdk.INTERACTION_LANDING_PAGE);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
        countdown = false;
    }

    public void setSplashInteractionListener(final AdInteractionListener interactionListener) {
        listener = interactionListener;
        handler.post(() -> {
            interactionListener.onAdShow(view, TTAdSdk.INTERACTION_LANDING_PAGE);
            if (countdown) {
                handler.postDelayed(interactionListener::onAdTimeOver, 5000);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
