/*
 * Stand-in for the Firebase Realtime Database client: its package is not served here and its
 * server can't be had. The database is a JSON tree in the form of a Realtime Database export,
 * read from the file that the system property "firebase.database" names; unset, it is empty.
 * Only the members that the app calls are here.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {
    private final DataSnapshot root;

    private FirebaseDatabase(Object tree) {
        root = new DataSnapshot(null, tree);
    }

    public static FirebaseDatabase getInstance() {
        String file = System.getProperty("firebase.database");
        if (file == null) {
            return new FirebaseDatabase(null);
        }
        try {
            return new FirebaseDatabase(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }

    /** A reference to the "/"-separated path; its keys may hold spaces. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, path);
    }
}
