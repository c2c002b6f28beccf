/*
 * Stand-in for Firebase's DatabaseReference: a path into the JSON tree of FirebaseDatabase's data
 * file. The file is read when a listener is added; callbacks come later on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public void addChildEventListener(final ChildEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                try {
                    snapshot = read();
                } catch (DatabaseError error) {
                    listener.onCancelled(error);
                    return;
                }
                String previous = null;
                for (DataSnapshot child : snapshot.getChildren()) {
                    listener.onChildAdded(child, previous);
                    previous = child.getKey();
                }
            }
        });
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onDataChange(read());
                } catch (DatabaseError error) {
                    listener.onCancelled(error);
                }
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private DataSnapshot read() throws DatabaseError {
        String file = FirebaseDatabase.getInstance().dataFile();
        Object node;
        try {
            node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new DatabaseError("Can't read " + file + ": " + e.getMessage());
        }
        String key = null;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            key = part;
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        return new DataSnapshot(key, node);
    }
}
