/*
 * Parses a paged list of ad groups: the group array plus offset and limit values. Each array
 * element is handed to AdGroupItem.fromJson in order, so the list keeps the array's length.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.util.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroup {

    private List<AdGroupItem> groups;
    private int offset;
    private int limit;

    public static AdGroup fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdGroup group = new AdGroup();
        JSONArray jsonArray = json.optJSONArray(SdkConfig.keyGroupList);
        // Without the array key, groups stays null, while an empty array yields an empty list; a
        // non-object entry passes null to AdGroupItem.fromJson.
        if (jsonArray != null) {
            List<AdGroupItem> groups = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                groups.add(AdGroupItem.fromJson(jsonArray.optJSONObject(i)));
            }
            group.setGroups(groups);
        }
        // A missing offset or limit reads as 0.
        group.setOffset(json.optInt(SdkConfig.keyGroupOffset));
        group.setLimit(json.optInt(SdkConfig.keyGroupLimit));
        return group;
    }

    public List<AdGroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<AdGroupItem> groups) {
        this.groups = groups;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
