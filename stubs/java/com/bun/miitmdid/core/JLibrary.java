/*
 * Replacement for the MSA device-id library's entry (it loads a native library): nothing to load
 * here, the call is recorded to the log.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.i("MSA", "InitEntry " + context.getPackageName());
    }
}
