/*
 * Replacement for the app's channel reader (an in-app class): reads the distribution
 * channel from the manifest's meta-data "channel", "" when there is none.
 */
package com.a.a.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelReader {

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("channel", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
