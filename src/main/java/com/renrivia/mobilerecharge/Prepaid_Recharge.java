/*
 * Shows a screen of six prepaid-recharge buttons whose target links are read from the "Prepaid
 * Recharge" node of a Firebase Realtime Database, plus a note read from the "Message" node, with a
 * banner ad and an interstitial ad. onCreate shows a short progress dialog, starts both ads,
 * registers two value listeners that fill the static link fields and the note text, and wires
 * every button. A tap checks connectivity, reads that button's link, adds a scheme if needed and
 * opens it in a Custom Tab. onDestroy detaches both listeners and destroys both ads, so it relies
 * on onCreate having created all four.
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

import androidx.annotation.NonNull;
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

public class Prepaid_Recharge extends AppCompatActivity {
    /**
     * Static, so the last note text is shared by every instance of this screen in the process.
     */
    private static String Note;
    private final String TAG = Prepaid_Recharge.class.getSimpleName();

    /**
     * Reused for each of the six buttons in turn; after onCreate it holds only the last one wired.
     */
    Button button;
    /**
     * Static link fields: a newly created instance reuses links from an earlier one until its own
     * snapshot arrives. A null value makes the matching button do nothing.
     */
    private static String PreAirtel,PreJio,PreBsnl,PreVodafone,PreTataDocomo,PreIdea;
    AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Holds the "Message" node once onCreate finishes, and onDestroy depends on that to remove the
     * note listener.
     */
    DatabaseReference reference;
    /**
     * Both listeners are kept so onDestroy can unregister them.
     */
    ValueEventListener linksListener, noteListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prepaid_recharge);
        // Assumes the theme supplies an action bar, since the title is set without a null check.
        getSupportActionBar().setTitle("All Prepaid Recharge");

        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Please wait...");
        progress.setMessage("Showing Ad");
        progress.show();
        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                // The dialog closes after two seconds whether or not an ad appeared. The check
                // skips dismissing it if the screen was destroyed within that time.
                if (!isDestroyed()) progress.dismiss();
            }
        };

        Handler pdCanceller = new Handler();
        pdCanceller.postDelayed(progressRunnable, 2000);

        // The Audience Network SDK is initialized before either ad below is created and loaded.
        AudienceNetworkAds.initialize(this);

adView=new AdView(this,"YOUR_BANNER_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.prepaid_recharge_fb_bannerad);
        adContainer.addView(adView);
        // The banner is attached to its container before loading, so it shows in place once
        // filled.
        adView.loadAd();

        interstitialAd = new InterstitialAd(this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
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

                // A failed load is only logged, so that visit shows no interstitial and no retry
                // is made.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Shows the interstitial as soon as it loads, so it can appear over the screen at
                // any point after onCreate.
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

        // The listener is passed through the load config, so the callbacks above fire for this
        // load only.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        reference= FirebaseDatabase.getInstance().getReference().child("Prepaid Recharge");
        // Fires once with the current data and again on every change, replacing all six links each
        // time.
        linksListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The six link fields are set only here, and the click handlers below read them,
                // so every button ignores taps until a snapshot has given its link. A missing child
                // leaves its field null.
                PreAirtel= Objects.toString(snapshot.child("Airtel").getValue(), null);
                PreVodafone= Objects.toString(snapshot.child("Vodafone").getValue(), null);
                PreBsnl= Objects.toString(snapshot.child("Bsnl").getValue(), null);
                PreIdea= Objects.toString(snapshot.child("Idea").getValue(), null);
                PreJio= Objects.toString(snapshot.child("Jio").getValue(), null);
                PreTataDocomo= Objects.toString(snapshot.child("TataDocomo").getValue(), null);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // This reassigns the field only. The "Prepaid Recharge" listener stays registered until
        // onDestroy, and from here on the field points at the "Message" node.
        reference= FirebaseDatabase.getInstance().getReference().child("Message");
        noteListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // A missing note becomes an empty string, so the text view is cleared rather than
                // showing "null".
                Note= Objects.toString(snapshot.child("Prepaid Recharge Note").getValue(), "");
                // Looked up on each change; R.id.tv01 must exist in the prepaid_recharge layout.
                final TextView textView = findViewById(R.id.tv01);
                textView.setText(Note);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        button = findViewById(R.id.btnAirtel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the tap only shows a toast; the link is not read.
                if (isConnected(getApplicationContext())) {
                    if (PreAirtel == null) return;
                    Uri uri;
                    if (PreAirtel.contains("https://") || PreAirtel.contains("http://")) {
                        uri = Uri.parse(PreAirtel);

                    } else {
                        uri = Uri.parse("http://" + PreAirtel);
                    }

                    // A fresh builder per tap, so toolbar colour, title and menu settings never
                    // carry over between buttons.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);

                    String labelName = "URL kopieren";
//add menu item
                    builder.addMenuItem(labelName,
                            PendingIntent.getBroadcast(Prepaid_Recharge.this, 0,
                                    new Intent(Prepaid_Recharge.this, CopyURL.class),
                                    0));

                    if (chromeInstalled()) {
// OPTIONAL - FORCE CCT EVALUATION BY APPLYING CHROME PACKAGE
                        builder.build().intent.setPackage("com.android.chrome");
                    }

                    // Opens the link in a Custom Tab on top of this activity; the activity is not
                    // finished.
                    builder.build().launchUrl(Prepaid_Recharge.this, uri);
                }

                else
                    {
                    Toast.makeText(Prepaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        button= findViewById(R.id.btnVodafone);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first button, reading the Vodafone link field.
                if(isConnected(getApplicationContext())) {
                    if (PreVodafone == null) return;
                    Uri uri;
                    if (PreVodafone.contains("https://") || PreVodafone.contains("http://"))
                    {
                        uri = Uri.parse(PreVodafone);

                    } else {
                        uri = Uri.parse("http://" + PreVodafone);
                    }

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);

                    String labelName = "URL kopieren";
//add menu item
                    builder.addMenuItem(labelName,
                            PendingIntent.getBroadcast(Prepaid_Recharge.this, 0,
                                    new Intent(Prepaid_Recharge.this, CopyURL.class),
                                    0));

                    if (chromeInstalled()) {
// OPTIONAL - FORCE CCT EVALUATION BY APPLYING CHROME PACKAGE
                        builder.build().intent.setPackage("com.android.chrome");
                    }

                    builder.build().launchUrl(Prepaid_Recharge.this, uri);
                }
                else
                    {
                    Toast.makeText(Prepaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        button= findViewById(R.id.btnBsnl);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first button, reading the BSNL link field.
                if (isConnected(getApplicationContext())) {

                    if (PreBsnl == null) return;
                    Uri uri;
                    if (PreBsnl.contains("https://") || PreBsnl.contains("http://")) {
                        uri = Uri.parse(PreBsnl);

                    } else {
                        uri = Uri.parse("http://" + PreBsnl);
                    }

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);

                    String labelName = "URL kopieren";
//add menu item
                    builder.addMenuItem(labelName,
                            PendingIntent.getBroadcast(Prepaid_Recharge.this, 0,
                                    new Intent(Prepaid_Recharge.this, CopyURL.class),
                                    0));

                    if (chromeInstalled()) {
// OPTIONAL - FORCE CCT EVALUATION BY APPLYING CHROME PACKAGE
                        builder.build().intent.setPackage("com.android.chrome");
                    }

                    builder.build().launchUrl(Prepaid_Recharge.this, uri);
                }
                else
                {
                    Toast.makeText(Prepaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        button= findViewById(R.id.btnIdea);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first button, reading the Idea link field.
                if (isConnected(getApplicationContext())) {
                    if (PreIdea == null) return;
                    Uri uri;
                    if (PreIdea.contains("https://") || PreIdea.contains("http://"))
                    {
                        uri = Uri.parse(PreIdea);

                    } else {
                        uri = Uri.parse("http://" + PreIdea);
                    }

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);

                    String labelName = "URL kopieren";
//add menu item
                    builder.addMenuItem(labelName,
                            PendingIntent.getBroadcast(Prepaid_Recharge.this, 0,
                                    new Intent(Prepaid_Recharge.this, CopyURL.class),
                                    0));

                    if (chromeInstalled()) {
// OPTIONAL - FORCE CCT EVALUATION BY APPLYING CHROME PACKAGE
                        builder.build().intent.setPackage("com.android.chrome");
                    }

                    builder.build().launchUrl(Prepaid_Recharge.this, uri);
                }
                else
                {
                    Toast.makeText(Prepaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        button= findViewById(R.id.btnJio);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first button, reading the Jio link field.
                if (isConnected(getApplicationContext())) {
                    if (PreJio == null) return;
                    Uri uri;
                    if (PreJio.contains("https://") || PreJio.contains("http://"))
                    {
                        uri = Uri.parse(PreJio);

                    } else {
                        uri = Uri.parse("http://" + PreJio);
                    }

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);

                    String labelName = "URL kopieren";
//add menu item
                    builder.addMenuItem(labelName,
                            PendingIntent.getBroadcast(Prepaid_Recharge.this, 0,
                                    new Intent(Prepaid_Recharge.this, CopyURL.class),
                                    0));

                    if (chromeInstalled()) {
// OPTIONAL - FORCE CCT EVALUATION BY APPLYING CHROME PACKAGE
                        builder.build().intent.setPackage("com.android.chrome");
                    }

                    builder.build().launchUrl(Prepaid_Recharge.this, uri);
                }
                else
                {
                    Toast.makeText(Prepaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        button= findViewById(R.id.btntataDocomo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first button, reading the Tata Docomo link field.
                if (isConnected(getApplicationContext())) {
                    if (PreTataDocomo == null) return;
                    Uri uri;
                    if (PreTataDocomo.contains("https://") || PreTataDocomo.contains("http://"))
                    {
                        uri = Uri.parse(PreTataDocomo);

                    } else {
                        uri = Uri.parse("http://" + PreTataDocomo);
                    }

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#F3147683"));
                    builder.setShowTitle(true);

                    String labelName = "URL kopieren";
//add menu item
                    builder.addMenuItem(labelName,
                            PendingIntent.getBroadcast(Prepaid_Recharge.this, 0,
                                    new Intent(Prepaid_Recharge.this, CopyURL.class),
                                    0));

                    if (chromeInstalled()) {
// OPTIONAL - FORCE CCT EVALUATION BY APPLYING CHROME PACKAGE
                        builder.build().intent.setPackage("com.android.chrome");
                    }

                    // Launch is reached only when the device is connected and a link has arrived
                    // from the database.
                    builder.build().launchUrl(Prepaid_Recharge.this, uri);
                }
                else{
                    Toast.makeText(Prepaid_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });


    }

    @Override
    protected void onDestroy() {
        // Detaches both database listeners and releases the ads, so none keeps this screen alive.
        FirebaseDatabase.getInstance().getReference().child("Prepaid Recharge").removeEventListener(linksListener);
        // Because of that reassignment, the field here points at "Message", which matches where
        // the note listener was added.
        reference.removeEventListener(noteListener);
        // Both ads are destroyed before super.onDestroy so their resources are freed while the
        // activity is still valid.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
    /**
     * Returns true only when an active network exists and is connected or connecting, and in
     * addition the mobile or Wi-Fi network is connected or connecting. An active network of
     * another type alone yields false, and a null network info for an unsupported type counts as
     * not connected.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active network, which leads straight to the false return.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile is checked first, but either network type being up is enough to return true.
            return (mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting());

        }
        return false;
    }
    // Chrome is always assumed to be present
    private boolean chromeInstalled() {
        // Every launch therefore tags its intent with the browser package before opening the tab.
        return true;
    }
}
