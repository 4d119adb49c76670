/*
 * org.json helpers that accept null: put prints a JSONException instead of throwing it, and the
 * list converters return an empty list for a null array.
 */
package com.jalvorix.ad.sdk.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonArrayUtil {

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static List<Integer> toIntList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optInt gives 0 for an element that is not a number and cannot be parsed as one.
            list.add(array.optInt(i));
        }
        return list;
    }
}
