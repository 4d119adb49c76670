/*
 * View helpers: one changes the visibility of many views and skips nulls, and one attaches a touch
 * listener that reports each tap's down and up coordinates and time to an AdClickTarget.
 */
package com.jalvorix.ad.sdk.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.listener.AdClickTarget;

public class ViewUtil {

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 记录视图上按下与抬起的坐标, 交给 target; 不消费事件, 点击监听照常触发
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindView(View view, final AdClickTarget target) {
        if (view == null || target == null) {
            return;
        }
        // One AdClickInfo is created per binding and reused for every tap, so the target receives
        // the same object each time with its fields overwritten and must copy it to keep it.
        final AdClickInfo info = new AdClickInfo();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Coordinates are relative to the view and truncated to int. Other actions such as
                // MOVE or CANCEL are ignored, so a cancelled gesture is never reported.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    info.downX = (int) event.getX();
                    info.downY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    info.upX = (int) event.getX();
                    info.upY = (int) event.getY();
                    info.clickTime = System.currentTimeMillis();
                    target.onClickInfo(info);
                }
                return false;
            }
        });
    }
}
