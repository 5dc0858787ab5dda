/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value at a path.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The value at the "/"-separated path below this one; a missing child reads as null. */
    public DataSnapshot child(String path) {
        String childKey = key;
        Object childValue = value;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                childKey = part;
                childValue = childValue instanceof JSONObject ? ((JSONObject) childValue).opt(part) : null;
            }
        }
        return new DataSnapshot(childKey, childValue == JSONObject.NULL ? null : childValue);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : valueType.cast(value);
    }
}
