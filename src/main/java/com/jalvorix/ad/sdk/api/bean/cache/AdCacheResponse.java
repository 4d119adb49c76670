/*
 * Parses the reply to an upload of loaded third-party ads. The reply carries a Status from
 * "status" and, under "data", a list of item strings that name the indexes of the ads to show.
 */
package com.jalvorix.ad.sdk.api.bean.cache;

import com.jalvorix.ad.sdk.api.bean.ResponseBase;
import com.jalvorix.ad.sdk.api.bean.Status;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 上传已加载的第三方广告后的返回: items 为要展示的广告下标
 */
public class AdCacheResponse extends ResponseBase {

    private Data data;

    public static AdCacheResponse fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdCacheResponse response = new AdCacheResponse();
        response.setStatus(Status.fromJson(json.optJSONObject("status")));
        JSONObject data = json.optJSONObject("data");
        // When there is no "data" object, data stays null, so callers must null-check getData()
        // before they read items.
        if (data != null) {
            response.data = new Data();
            response.data.items = JsonArrayUtil.toStringList(data.optJSONArray("items"));
        }
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
