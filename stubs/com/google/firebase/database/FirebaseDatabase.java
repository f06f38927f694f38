package com.google.firebase.database;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Firebase Realtime Database client, which can't be had here. Its "server" is a
 * JSON file: stubs/database.json, or the file that the system property firebase.database.file
 * names. The file is read anew for every listener, as a fetch from the server would be.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    /** The whole tree as the server holds it now. */
    static JSONObject read() throws IOException {
        String file = System.getProperty("firebase.database.file", "stubs/database.json");
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        try {
            return (JSONObject) new JSONTokener(json).nextValue();
        } catch (Exception e) {
            throw new IOException(file + " holds no JSON object", e);
        }
    }
}
