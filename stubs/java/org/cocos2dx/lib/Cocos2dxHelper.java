/*
 * Stand-in for the Cocos engine's helper (org.cocos2dx.lib): there is no GL thread here, so work
 * for it is posted to the main thread.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
