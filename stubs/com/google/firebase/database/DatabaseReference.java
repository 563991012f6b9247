// Stand-in for the Firebase Realtime Database client: a path in the JSON tree of the database file.
// A listener gets the node at that path, read from the file when it is added, on the main thread,
// unless it is removed first.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseReference {
    private static final Set<List<Object>> listening = new HashSet<>();
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listening.add(registration(listener));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listening.contains(registration(listener))) {
                return;
            }
            DataSnapshot snapshot;
            try {
                String file = System.getProperty("firebase.database.file", "stubs/database.json");
                snapshot = new DataSnapshot(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
            } catch (Exception e) {
                Log.w("FirebaseDatabase", "database file not read: " + e);
                listener.onCancelled(new DatabaseError());
                return;
            }
            for (String name : path) {
                snapshot = snapshot.child(name);
            }
            listener.onDataChange(snapshot);
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(registration(listener));
    }

    private List<Object> registration(ValueEventListener listener) {
        return Arrays.asList(String.join("/", path), listener);
    }
}
