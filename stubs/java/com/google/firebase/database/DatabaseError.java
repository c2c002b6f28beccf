/*
 * Stand-in for Firebase's DatabaseError: why a read failed.
 */
package com.google.firebase.database;

public class DatabaseError extends Exception {
    DatabaseError(String message) {
        super(message);
    }
}
