/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The file-backed
 * database is never cancelled, so nothing makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
