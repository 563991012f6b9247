// Stand-in for the Firebase Realtime Database client: receives the node at a reference's path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
