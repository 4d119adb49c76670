/*
 * Holds one lazily created Handler bound to the main looper, so any Runnable posted through
 * getInstance runs on the UI thread.
 */
package com.jalvorix.ad.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class UIThread extends Handler {

    private static UIThread instance;

    private UIThread() {
        super(Looper.getMainLooper());
    }

    public static synchronized UIThread getInstance() {
        if (instance == null) {
            instance = new UIThread();
        }
        return instance;
    }
}
