/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Delivers a snapshot of the current value at this path on the main thread, as the client does,
     * and again after each change at or below it until the listener is removed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        database.listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        deliver(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    /** Writes the value at this path, as a change on the server would, and tells the listeners. */
    public void setValue(Object value) {
        JSONObject node = database.tree;
        String[] parts = path.split("/");
        try {
            for (int i = 0; i < parts.length - 1; i++) {
                if (node.optJSONObject(parts[i]) == null) {
                    node.put(parts[i], new JSONObject());
                }
                node = node.getJSONObject(parts[i]);
            }
            node.put(parts[parts.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        for (Map.Entry<String, ValueEventListener> entry : new ArrayList<>(database.listeners)) {
            String watched = entry.getKey();
            if ((path + "/").startsWith(watched + "/") || watched.startsWith(path + "/")) {
                deliver(watched, entry.getValue());
            }
        }
    }

    private void deliver(final String at, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(database.root.child(at)));
    }
}
