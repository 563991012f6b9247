package com.renrivia.mobilerecharge;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

/**
 * Shows the "Disclaimer" text from the "Message" node of the realtime database.
 */
public class AboutUs extends AppCompatActivity {

    DatabaseReference reference;
    ValueEventListener noteListener;

    String Note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getSupportActionBar().setTitle("Disclaimer");

        reference = FirebaseDatabase.getInstance().getReference().child("Message");
        // Fires with the current value, then again on every later change until onDestroy, so
        // database edits update the text live.
        noteListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing "Disclaimer" child makes getValue() null, and the text empty.
                Note = Objects.toString(snapshot.child("Disclaimer").getValue(), "");
                final TextView note = findViewById(R.id.tv002);
                note.setText(Note);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener, so it no longer keeps this screen alive.
        reference.removeEventListener(noteListener);
        super.onDestroy();
    }
}
