/*
 * Holds the server status block, read from a JSON object's "code" and "msg" keys; null input
 * yields null.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class Status {

    private int code;
    private String message;

    public static Status fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Status status = new Status();
        // optInt and optString fall back to 0 and an empty string, so a missing key gives code 0
        // and message "".
        status.code = json.optInt("code");
        status.message = json.optString("msg");
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
