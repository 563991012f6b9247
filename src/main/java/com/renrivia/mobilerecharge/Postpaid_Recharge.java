/*
 * Shows a screen of postpaid recharge buttons, one per mobile operator, each opening an operator
 * URL read from Firebase Realtime Database in a Custom Tab. onCreate shows a two-second progress
 * dialog and loads an Audience Network banner and an interstitial that shows itself once loaded.
 * It then attaches two value listeners: one fills the static URL fields from the "Postpaid
 * Recharge" node, and the other writes a note from the "Message" node into a text view. Each click
 * handler checks connectivity, then reads its static field at tap time, so a tap made before any
 * snapshot arrives does nothing. onDestroy detaches both listeners and destroys both ads.
 */
package com.renrivia.mobilerecharge;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public class Postpaid_Recharge extends AppCompatActivity {

    /**
     * Reused for all six buttons in turn, so it ends up holding only the last one looked up; the
     * click handlers never read it.
     */
    Button button;
    /**
     * Points at "Postpaid Recharge" first and then at "Message" for the rest of the activity's
     * life; onDestroy relies on it still pointing at "Message" to remove noteListener.
     */
    DatabaseReference reference;
    /**
     * Kept so onDestroy can detach the same listener objects; addValueEventListener returns the
     * listener it was given.
     */
    ValueEventListener linksListener, noteListener;
    ProgressDialog progressDialog;
    /**
     * Static, so the values outlive one instance: a recreated activity starts with the previous
     * URLs and note until its own listener fires. Each URL stays null until a snapshot contains
     * that operator's child.
     */
    private static String PostAirtel,PostVodafone,PostBsnl,PostIdea,PostJio,PostTataDocomo, Note;
    private final String TAG=Postpaid_Recharge.class.getSimpleName();
    AdView adView;
    private InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postpaid_recharge);
        getSupportActionBar().setTitle("All Postpaid Recharge");

        // Dismissed by the delayed runnable below, not by any ad callback, so it stays up for a
        // fixed two seconds whether or not an ad has loaded.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Please wait...");
        progress.setMessage("Showing Ad");
        progress.show();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Skipping dismiss once the activity is destroyed avoids touching the dialog's
                // window after the screen has closed within the two seconds.
                if (!isDestroyed()) progress.dismiss();
            }
        };
        Handler handler = new Handler();
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // the runnable runs on the UI thread 2000 ms later.
        handler.postDelayed(runnable, 2000);

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.postpaid_recharge_fb_bannerad);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // FB Interstitial Ad
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Only onAdLoaded acts; every other callback just logs, so a failed load leaves the screen
        // without an interstitial and raises no error.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Shows the interstitial as soon as it finishes loading, which may be after the
                // progress dialog has already been dismissed.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        reference = FirebaseDatabase.getInstance().getReference().child("Postpaid Recharge");
        // The callback fires once with the current data and again on every later change, so edits
        // in the database update the URLs while the screen is open.
        linksListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue() returns null for a missing child under "Postpaid Recharge", which
                // leaves that field null, and its button then ignores taps.
                PostAirtel = Objects.toString(dataSnapshot.child("Airtel").getValue(), null);
                PostVodafone = Objects.toString(dataSnapshot.child("Vodafone").getValue(), null);
                PostBsnl = Objects.toString(dataSnapshot.child("Bsnl").getValue(), null);
                PostIdea = Objects.toString(dataSnapshot.child("Idea").getValue(), null);
                PostJio = Objects.toString(dataSnapshot.child("Jio").getValue(), null);
                PostTataDocomo = Objects.toString(dataSnapshot.child("TataDocomo").getValue(), null);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Reassigning reference does not detach the listener already added to "Postpaid Recharge".
        // Both listeners stay active until onDestroy.
        reference = FirebaseDatabase.getInstance().getReference().child("Message");
        // Same pattern as the links listener: fires immediately and on each change to the
        // "Message" node.
        noteListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Unlike the URL fields, a missing note becomes an empty string, so the text view
                // is cleared rather than left showing an older note.
                Note = Objects.toString(dataSnapshot.child("Postpaid Recharge Note").getValue(), "");

                // Looked up on every change; the listener runs on the main thread, so setting the
                // text here is allowed.
                TextView textView = findViewById(R.id.tv01);
                textView.setText(Note);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        //Airtel
        button = findViewById(R.id.btnAirtel);
        // The six handlers are identical apart from the static field they read and the button they
        // are attached to.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected(getApplicationContext())) {

                    // Leaves silently with no toast when the URL has not arrived or the database
                    // has no child for this operator.
                    if (PostAirtel == null) return;
                    Uri my_url = (PostAirtel.contains("https://") || PostAirtel.contains("http://")) ? Uri.parse(PostAirtel) : Uri.parse("http://" + PostAirtel);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // The colour string is in #AARRGGBB form, so the first byte sets the toolbar's
                    // alpha.
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);
                    Intent i = new Intent(Postpaid_Recharge. this, CopyURL.class);
                    // Builds a broadcast to the CopyURL class that the tab's custom menu item
                    // sends when tapped. All six handlers pass an equal Intent and request code 0,
                    // so they resolve to the same PendingIntent.
                    PendingIntent pi = PendingIntent.getBroadcast( Postpaid_Recharge.this, 0,
                            i, 0);
                    builder.addMenuItem("URL kopieren", pi);
                    // chromeInstalled returns true unconditionally, so this branch runs on every
                    // tap.
                    if (chromeInstalled()) {
                        builder.build().intent.setPackage("com.android.chrome");
                    }
                    // Opens the tab through the activity context, with the resolved URL as the
                    // intent's data.
                    builder.build().launchUrl(Postpaid_Recharge.this, my_url);
                } else {
                    // Shown when isConnected reports neither a mobile nor a Wi-Fi connection.
                    Toast.makeText(Postpaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Vodafone
        button = findViewById(R.id.btnVodafone);
        // Same flow as the Airtel handler, reading PostVodafone.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected( Postpaid_Recharge.this.getApplicationContext())) {

                    if (PostVodafone == null) return;
                    Uri my_url = (PostVodafone.contains("https://") || PostVodafone.contains("http://")) ? Uri.parse(PostVodafone) : Uri.parse("http://" + PostVodafone);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);
                    Intent i = new Intent( Postpaid_Recharge. this, CopyURL.class);
                    PendingIntent pi = PendingIntent.getBroadcast( Postpaid_Recharge.this, 0,
                            i, 0);
                    builder.addMenuItem("URL kopieren", pi);
                    if (chromeInstalled()) {
                        builder.build().intent.setPackage("com.android.chrome");
                    }
                    builder.build().launchUrl(Postpaid_Recharge.this, my_url);
                } else {

                    Toast.makeText( Postpaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //BSNL
        button = findViewById(R.id.btnBsnl);
        // Same flow as the Airtel handler, reading PostBsnl.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected( Postpaid_Recharge.this.getApplicationContext())) {

                    if (PostBsnl == null) return;
                    Uri my_url = (PostBsnl.contains("https://") || PostBsnl.contains("http://")) ? Uri.parse(PostBsnl) : Uri.parse("http://" + PostBsnl);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);
                    Intent i = new Intent( Postpaid_Recharge. this, CopyURL.class);
                    PendingIntent pi = PendingIntent.getBroadcast( Postpaid_Recharge.this, 0,
                            i, 0);
                    builder.addMenuItem("URL kopieren", pi);
                    if (chromeInstalled()) {
                        builder.build().intent.setPackage("com.android.chrome");
                    }
                    builder.build().launchUrl(Postpaid_Recharge.this, my_url);
                } else {

                    Toast.makeText( Postpaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //IDEA
        button = findViewById(R.id.btnIdea);
        // Same flow as the Airtel handler, reading PostIdea.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected( Postpaid_Recharge.this.getApplicationContext())) {

                    if (PostIdea == null) return;
                    Uri my_url = (PostIdea.contains("https://") || PostIdea.contains("http://")) ? Uri.parse(PostIdea) : Uri.parse("http://" + PostIdea);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);
                    Intent i = new Intent( Postpaid_Recharge. this, CopyURL.class);
                    PendingIntent pi = PendingIntent.getBroadcast( Postpaid_Recharge.this, 0,
                            i, 0);
                    builder.addMenuItem("URL kopieren", pi);
                    if (chromeInstalled()) {
                        builder.build().intent.setPackage("com.android.chrome");
                    }
                    builder.build().launchUrl(Postpaid_Recharge.this, my_url);
                } else {

                    Toast.makeText( Postpaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT) .show();
                }
            }
        });

        //JIO
        button = findViewById(R.id.btnJio);
        // Same flow as the Airtel handler, reading PostJio.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected( Postpaid_Recharge.this.getApplicationContext())) {

                    if (PostJio == null) return;
                    Uri my_url = (PostJio.contains("https://") || PostJio.contains("http://")) ? Uri.parse(PostJio) : Uri.parse("http://" + PostJio);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);
                    Intent i = new Intent( Postpaid_Recharge. this, CopyURL.class);
                    PendingIntent pi = PendingIntent.getBroadcast( Postpaid_Recharge.this, 0,
                            i, 0);
                    builder.addMenuItem("URL kopieren", pi);
                    if (chromeInstalled()) {
                        builder.build().intent.setPackage("com.android.chrome");
                    }
                    builder.build().launchUrl(Postpaid_Recharge.this, my_url);
                } else {

                    Toast.makeText( Postpaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //Tata DOCOMO
        button = findViewById(R.id.btntataDocomo);
        // Same flow as the Airtel handler, reading PostTataDocomo; this is the last value assigned
        // to the button field.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected( Postpaid_Recharge.this.getApplicationContext())) {

                    if (PostTataDocomo == null) return;
                    Uri my_url = (PostTataDocomo.contains("https://") || PostTataDocomo.contains("http://")) ? Uri.parse(PostTataDocomo) : Uri.parse("http://" + PostTataDocomo);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);
                    Intent i = new Intent( Postpaid_Recharge. this, CopyURL.class);
                    PendingIntent pi = PendingIntent.getBroadcast( Postpaid_Recharge.this, 0,
                            i, 0);
                    builder.addMenuItem("URL kopieren", pi);
                    if (chromeInstalled()) {
                        builder.build().intent.setPackage("com.android.chrome");
                    }
                    builder.build().launchUrl(Postpaid_Recharge.this, my_url);
                } else {

                    Toast.makeText( Postpaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches both database listeners and releases the ads, so none keeps this screen alive.
        FirebaseDatabase.getInstance().getReference().child("Postpaid Recharge").removeEventListener(linksListener);
        // At this point reference still points at "Message", which is the node noteListener was
        // added to, so this removes it there.
        reference.removeEventListener(noteListener);
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting, and in
     * addition the mobile or Wi-Fi network is connected or connecting.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connect.getActiveNetworkInfo();
        // A null active network, for example in airplane mode, returns false before the per-type
        // checks run.
        if (active != null && active.isConnectedOrConnecting()) {
            NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // && binds tighter than ||, so this reads as (mobile up) or (Wi-Fi up). If the active
            // network is of another type, such as Ethernet, and both checks fail, the result is
            // false even though a connection exists.
            if (mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting())) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * Always returns true, so the Chrome package is requested on every launch; it does not check
     * what is installed.
     */
    private boolean chromeInstalled() {
        return true;
    }
}
