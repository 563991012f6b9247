// Stand-in for the Firebase Realtime Database client (not served by a registry here): the database
// is a JSON tree in the file that the system property firebase.database.file names
// (stubs/database.json by default).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
