/*
 * Parses a page of ads: the item array plus total and page-size counts, with each item built by
 * AdItem.fromJson.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdList {

    private List<AdItem> items;
    private int total;
    private int pageSize;

    public static AdList fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdList list = new AdList();
        JSONArray jsonArray = json.optJSONArray(SdkConfig.keyAdItems);
        // items stays null when the array key is missing. Otherwise the list has one element per
        // array entry, and an entry that is not an object becomes null; three entries with a
        // number in the middle give item, null, item.
        if (jsonArray != null) {
            List<AdItem> dataList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                dataList.add(AdItem.fromJson(jsonArray.optJSONObject(i)));
            }
            list.setItems(dataList);
        }
        // A missing total or page size reads as 0.
        list.setTotal(json.optInt(SdkConfig.keyAdTotal));
        list.setPageSize(json.optInt(SdkConfig.keyAdPageSize));
        return list;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
