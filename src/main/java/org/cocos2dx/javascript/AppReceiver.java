/*
 * Receiver that calls WXUtils.registerApp with its context on every broadcast it receives.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WXUtils.registerApp(context);
    }
}
