/*
 * Response that carries only a status: fromJson reads the status object, and null input gives
 * null.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class ApiResponse extends ResponseBase {

    public static ApiResponse fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ApiResponse response = new ApiResponse();
        // Status.fromJson is passed null when the reply has no status object.
        response.setStatus(Status.fromJson(json.optJSONObject("status")));
        return response;
    }
}
