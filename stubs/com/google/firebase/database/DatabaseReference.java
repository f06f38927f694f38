package com.google.firebase.database;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a location in the
 * tree, given by its path.
 */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] child = Arrays.copyOf(path, path.length + 1);
        // The string is taken as one key, whereas Firebase splits a path at each slash.
        child[path.length] = pathString;
        return new DatabaseReference(child);
    }

    /** Everything is read from the file, so there is no cache to keep. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Hands the listener its location's snapshot at once; the file does not change under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object value;
        try {
            value = FirebaseDatabase.read();
        } catch (IOException e) {
            listener.onCancelled(new DatabaseError(e.toString()));
            return listener;
        }
        for (String key : path) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        }
        // The stub calls the listener before the call returns, whereas Firebase calls back later
        // on the main thread.
        listener.onDataChange(new DataSnapshot(path.length == 0 ? null : path[path.length - 1], value));
        return listener;
    }

    /** A listener here has had its one snapshot and gets no more, so there is nothing to stop. */
    public void removeEventListener(ValueEventListener listener) {
    }
}
