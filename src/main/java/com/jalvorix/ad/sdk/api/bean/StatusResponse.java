/*
 * Parses a response that holds a status object and a result string, which is the shape DataRequest
 * expects.
 */
package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

public class StatusResponse extends ResponseBase {

    private String result;

    public static StatusResponse fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        StatusResponse response = new StatusResponse();
        response.setStatus(Status.fromJson(json.optJSONObject("status")));
        // The ret value is kept as a string and is empty when missing, a case DataRequest treats
        // as a format error.
        response.setResult(json.optString("ret"));
        return response;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
