// Stand-in for the Firebase Realtime Database client: the value of one node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The named child; its value is null where the child is missing. */
    public DataSnapshot child(String name) {
        Object child = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
        return new DataSnapshot(child == JSONObject.NULL ? null : child);
    }

    public Object getValue() {
        return value;
    }
}
