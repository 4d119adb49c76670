/*
 * Parses the third-party mapping reply. The reply holds a Status from "status" and an
 * AdCodeMapping built from the "data" object.
 */
package com.jalvorix.ad.sdk.api.bean.mapping;

import com.jalvorix.ad.sdk.api.bean.ResponseBase;
import com.jalvorix.ad.sdk.api.bean.Status;

import org.json.JSONObject;

/**
 * 第三方渠道映射请求的返回
 */
public class AdConfigBean extends ResponseBase {

    private AdCodeMapping mapping;

    public static AdConfigBean fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfigBean bean = new AdConfigBean();
        bean.setStatus(Status.fromJson(json.optJSONObject("status")));
        // AdCodeMapping.fromJson returns null when "data" is absent, so getMapping() can be null
        // even when a status was parsed.
        bean.mapping = AdCodeMapping.fromJson(json.optJSONObject("data"));
        return bean;
    }

    public AdCodeMapping getMapping() {
        return mapping;
    }
}
