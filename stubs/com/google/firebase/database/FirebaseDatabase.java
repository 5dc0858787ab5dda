/*
 * Stand-in for the Firebase Realtime Database client: its package is not served here and its
 * server can't be had. The database is a JSON tree in the form of a Realtime Database export,
 * read from the file that the system property "firebase.database" names; unset, it is empty.
 * Only the members that the app calls are here, and DatabaseReference.setValue, which stands for
 * a change that reaches the server while the app listens.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final String file;
    final JSONObject tree;
    final DataSnapshot root;
    /** The listeners that DatabaseReference tells of changes, each with the path that it watches. */
    final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    private FirebaseDatabase(String file, JSONObject tree) {
        this.file = file;
        this.tree = tree;
        root = new DataSnapshot(null, tree);
    }

    /** The one database, as in the client; it is read again when the property names another file. */
    public static FirebaseDatabase getInstance() {
        String file = System.getProperty("firebase.database");
        if (instance != null && Objects.equals(file, instance.file)) {
            return instance;
        }
        if (file == null) {
            return instance = new FirebaseDatabase(null, new JSONObject());
        }
        try {
            return instance = new FirebaseDatabase(file, new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }

    /** A reference to the "/"-separated path; its keys may hold spaces. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
