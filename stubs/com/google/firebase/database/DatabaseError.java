// Stand-in for the Firebase Realtime Database client: tells a listener that the database could not
// be read.
package com.google.firebase.database;

public class DatabaseError {
}
