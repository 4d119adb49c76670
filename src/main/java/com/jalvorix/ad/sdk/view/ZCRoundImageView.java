/*
 * Clips drawing to a rounded rectangle the size of the view when the radius is positive, and a
 * radius of zero or less draws as a plain ImageView.
 */
package com.jalvorix.ad.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are clipped to the radius given by setRound.
 */
public class ZCRoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private int round;

    public ZCRoundImageView(Context context) {
        super(context);
    }

    public ZCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius in pixels. */
    public void setRound(int px) {
        round = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (round > 0) {
            // The path is reset and rebuilt on every draw so that it follows the current width and
            // height.
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), round, round, Path.Direction.CW);
            // Clipping must come before super.onDraw, because only drawing done after clipPath is
            // clipped.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
