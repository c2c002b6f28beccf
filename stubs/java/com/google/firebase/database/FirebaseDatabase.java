/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database is not served
 * here and its server can't be reached). The database is a JSON tree read from the file that the
 * system property "firebase.database.file" names, by default stubs/firebase.json.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    String dataFile() {
        return System.getProperty(FILE_PROPERTY, "stubs/firebase.json");
    }
}
