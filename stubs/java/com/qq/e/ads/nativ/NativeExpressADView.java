/*
 * Stand-in for the GDT ad network's express ad view (com.qq.e.ads.nativ.NativeExpressADView): render
 * puts in a plain text of the ad with a close control and calls onRenderSuccess, then onADExposure; a
 * click on it calls onADClicked, on the close control onADClosed; destroy empties it.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final String text;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String text, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.text = text;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        TextView ad = new TextView(getContext());
        ad.setText(text);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
