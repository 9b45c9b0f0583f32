/*
 * Holds the caller's fields in one JSONObject, which buildRequest copies key by key into a
 * request. put replaces an earlier value of the same key.
 */
package com.fennono.mobile.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facts the app adds to a request, as key/value pairs sent beside the device facts.
 */
public class BasicInfo {

    private final JSONObject fields = new JSONObject();

    public void put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        return fields;
    }
}
