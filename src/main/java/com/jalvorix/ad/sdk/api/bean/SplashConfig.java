/*
 * Parses a splash payload but reads no fields from it: any non-null object gives an empty
 * instance, and null gives null.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class SplashConfig {

    public static SplashConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new SplashConfig();
    }
}
