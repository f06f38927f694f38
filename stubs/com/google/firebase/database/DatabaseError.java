package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a failed read. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
