package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a location's listener. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
