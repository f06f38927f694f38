package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the data at one
 * location, null where nothing is stored.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A stored leaf (String, Number or Boolean), the JSON object of a node, or null. */
    public Object getValue() {
        return value;
    }

    /** The children in the database's key order: 32-bit integer keys first, by number, then the others. */
    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof JSONObject)) {
            return Collections.emptyList();
        }
        JSONObject node = (JSONObject) value;
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = node.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys, (a, b) -> {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String child : keys) {
            children.add(new DataSnapshot(child, node.opt(child)));
        }
        return children;
    }

    private static Integer asInt(String key) {
        try {
            Integer n = Integer.valueOf(key);
            return n.toString().equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
