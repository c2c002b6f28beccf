/*
 * Stand-in for Firebase's DatabaseReference: a path into the JSON tree of FirebaseDatabase's data
 * file. Adding a listener posts its callbacks to the main thread, which reads the file when they
 * run; a listener removed before then gets none.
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
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ChildEventListener> attached = new HashSet<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /**
     * Delivers the children once, as onChildAdded calls, from the file as it reads when the posted
     * callback runs. Firebase keeps such a listener attached and reports later changes, but this
     * stub never calls onChildChanged, onChildRemoved or onChildMoved.
     */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        attached.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (!attached.contains(listener)) {
                    return;
                }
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
        return listener;
    }

    /** A removed listener gets no callback that is still to come. */
    public void removeEventListener(ChildEventListener listener) {
        attached.remove(listener);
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
