/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final DataSnapshot root;
    private final String path;

    DatabaseReference(DataSnapshot root, String path) {
        this.root = root;
        this.path = path;
    }

    /** Delivers a snapshot of the current value at this path on the main thread, as the client does. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(root.child(path)));
        return listener;
    }
}
