/*
 * Thin wrappers over android.util.Log that print only while the public DEBUG flag is true.
 * String.valueOf turns a null message into "null" instead of failing.
 */
package com.jalvorix.ad.sdk.util;

import android.util.Log;

/**
 * SDK日志, 只在DEBUG打开时输出
 */
public class ZCLogger {

    public static boolean DEBUG = false;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
