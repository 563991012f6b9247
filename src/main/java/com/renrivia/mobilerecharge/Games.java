/*
 * Shows four game tiles whose URLs come from the Firebase "PlayGames" node, and a note read from
 * "Games Note" under "Message". onCreate wires the four click handlers first, then attaches two
 * value listeners that fill the URL fields and the note view. Taps made before the data arrives
 * are ignored. Each tap opens its URL in a Chrome custom tab, with a menu item that broadcasts to
 * CopyURL, and onDestroy detaches both listeners.
 */
package com.renrivia.mobilerecharge;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

/**
 * Silences null warnings for getSupportActionBar().
 */
@SuppressWarnings("ConstantConditions")
public class Games extends AppCompatActivity {

    /**
     * Reused for all four tiles. Each click listener stays on its own view, so the field ends up
     * holding play4.
     */
    RelativeLayout btn;

    /**
     * Instance fields, so a recreated screen starts with all four null until its listener fires.
     */
    String Play1, Play2, Play3, Play4;

    DatabaseReference reference;
    /**
     * Kept so onDestroy can detach these exact listener objects.
     */
    ValueEventListener noteListener, playListener;

    String Note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);

        getSupportActionBar().setTitle("Quiz And Games");

        // Handlers are set before the listeners are attached, so the null checks inside them cover
        // taps made before the first snapshot.
        btn = findViewById(R.id.play1);
        btn.setOnClickListener(view -> {
            // Parsed as is, with no scheme added, so the stored value must be a full URL. Before
            // data arrives Play1 is null and the tap is ignored.
            if (Play1 == null) return;
            Uri uri = Uri.parse(Play1);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.parseColor("#F3147683"));
            builder.setShowTitle(true);

            String menuItemTitle = "URL kopieren";
            Intent copyURL = new Intent(Games.this, CopyURL.class);

            // Every tile uses request code 0 and the same CopyURL intent, so they all resolve to
            // one matching PendingIntent. Custom Tabs adds the page URL as its data when the item
            // is picked.
            PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(Games.this, 0, copyURL, 0);
            builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

            if (chromeInstalled()) {
                builder.build().intent.setPackage("com.android.chrome");
            }

            // Opens the tab over this screen; the database listeners stay registered until
            // onDestroy.
            builder.build().launchUrl(Games.this, uri);
        });

        // Same flow as play1, using Play2, which is also parsed without adding a scheme.
        btn = findViewById(R.id.play2);
        btn.setOnClickListener(view -> {
            if (Play2 == null) return;
            Uri uri = Uri.parse(Play2);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.parseColor("#F3147683"));
            builder.setShowTitle(true);

            String menuItemTitle = "URL kopieren";
            Intent copyURL = new Intent(Games.this, CopyURL.class);

            PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(Games.this, 0, copyURL, 0);
            builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

            if (chromeInstalled()) {
                builder.build().intent.setPackage("com.android.chrome");
            }

            builder.build().launchUrl(Games.this, uri);
        });

        // Same flow, using Play3.
        btn = findViewById(R.id.play3);
        btn.setOnClickListener(view -> {
            if (Play3 == null) return;
            Uri uri = Uri.parse(Play3);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.parseColor("#F3147683"));
            builder.setShowTitle(true);

            String menuItemTitle = "URL kopieren";
            Intent copyURL = new Intent(Games.this, CopyURL.class);

            PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(Games.this, 0, copyURL, 0);
            builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

            if (chromeInstalled()) {
                builder.build().intent.setPackage("com.android.chrome");
            }

            builder.build().launchUrl(Games.this, uri);

        });

        // Same flow, using Play4.
        btn = findViewById(R.id.play4);
        btn.setOnClickListener(view -> {
            if (Play4 == null) return;
            Uri uri = Uri.parse(Play4);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.parseColor("#F3147683"));
            builder.setShowTitle(true);

            String menuItemTitle = "URL kopieren";
            Intent copyURL = new Intent(Games.this, CopyURL.class);

            PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(Games.this, 0, copyURL, 0);
            builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

            if (chromeInstalled()) {
                builder.build().intent.setPackage("com.android.chrome");
            }

            builder.build().launchUrl(Games.this, uri);
        });

        // reference is reassigned below; both listeners stay registered and keep firing until
        // onDestroy.
        reference = FirebaseDatabase.getInstance().getReference().child("Message");
        // Fires once with the current data, then on each change, so note edits show live.
        noteListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing "Games Note" child makes getValue() null and the note empty.
                Note = Objects.toString(snapshot.child("Games Note").getValue(), "");
                // Looked up again on every callback; tv05 is the note view in activity_games.
                final TextView note = findViewById(R.id.tv05);
                note.setText(Note);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // From here on reference points at "PlayGames", which onDestroy relies on to remove
        // playListener.
        reference = FirebaseDatabase.getInstance().getReference().child("PlayGames");
        playListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing child leaves its field null, and its button then ignores taps.
                Play1 = Objects.toString(snapshot.child("Play1").getValue(), null);
                // Each key maps to its own tile. A stored value that is not a string becomes its
                // toString text, so a number 123 becomes "123".
                Play2 = Objects.toString(snapshot.child("Play2").getValue(), null);
                Play3 = Objects.toString(snapshot.child("Play3").getValue(), null);
                Play4 = Objects.toString(snapshot.child("Play4").getValue(), null);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches both database listeners, so neither keeps this screen alive.
        FirebaseDatabase.getInstance().getReference().child("Message").removeEventListener(noteListener);
        // reference still points at "PlayGames" here, while noteListener was removed just above
        // through a fresh "Message" reference.
        reference.removeEventListener(playListener);
        super.onDestroy();
    }

    // Custom tabs are always pinned to Chrome
    private boolean chromeInstalled() {
        return true;
    }
}
