/*
 * Shows a screen of DTH operator buttons whose target URLs come from the Firebase "DTH Recharge"
 * node, plus a note from the "Message" node, with a Facebook banner and an interstitial ad.
 * onCreate shows a two-second progress dialog, starts both ads, then attaches two value listeners
 * that fill the static URL fields and the note view. Each button opens its URL in a Chrome custom
 * tab, with a menu item that broadcasts to CopyURL, but only when a network is up and that URL has
 * arrived. onDestroy detaches both listeners and destroys both ads.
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

/**
 * Silences null warnings for getSupportActionBar(), which is dereferenced without a check.
 */
@SuppressWarnings("ConstantConditions")
public class DTH_Recharge extends AppCompatActivity {
    /**
     * Log tag, the simple class name "DTH_Recharge".
     */
    private final String TAG = DTH_Recharge.class.getSimpleName();
    /**
     * Kept in a field so onDestroy can destroy the banner.
     */
    AdView adView;
    DatabaseReference reference;
    /**
     * Kept so onDestroy can detach these exact listener objects: linksListener watches "DTH
     * Recharge" and noteListener watches "Message".
     */
    ValueEventListener linksListener, noteListener;

    /**
     * Static, so the last note outlives this screen within the process; it is read only right
     * after being written.
     */
    private static String Note;

    /**
     * Held in a field so onAdLoaded can show it and onDestroy can destroy it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Static, so links loaded by an earlier instance are still set when a recreated screen starts,
     * and its taps work before the new listener fires. Each is null until a snapshot fills it, and
     * again after a snapshot lacks that child.
     */
    private static String AirtelTv, TataSkyTv, DishTv, VideoconD2H, SunDirectTV;

    /**
     * Reused for all five buttons. Each click listener stays on its own view, and the field ends
     * up holding the last one.
     */
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge);
        getSupportActionBar().setTitle("All DTH Recharge");

        // Shown at once and closed by the delayed runnable below, so it covers about the first two
        // seconds whether or not an ad loads.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Please wait...");
        progress.setMessage("Showing Ad");

        progress.show();

        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                // Skips dismissal once the activity is destroyed, for example when the user leaves
                // within the two seconds, since its window is already gone.
                if (!isDestroyed()) progress.dismiss();
            }
        };
        // Created on the main thread in onCreate, so the runnable runs on the main looper, as
        // dialog calls require.
        Handler pdCanceller = new Handler();
        // The 2000 ms runnable is never removed, which is why the isDestroyed guard is needed.
        pdCanceller.postDelayed(progressRunnable, 2000);

        /* Facebook AdView Start */

        AudienceNetworkAds.initialize(this);
        // The banner has a fixed height of 50 dp and is added to the dth_recharge_fb_banner_ad
        // container below.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.dth_recharge_fb_banner_ad);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();

//Facebook InterstitialAd Start

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Only onAdLoaded acts; the other callbacks just log, so a failed load leaves the screen
        // without an interstitial and with no retry.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Shows the ad as soon as it loads, which may be after the progress dialog has already
            // closed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Loading is asynchronous; nothing waits on it, and onAdLoaded drives the display.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // reference is reassigned below. This listener stays registered with the database, not
        // with the field, so both listeners keep firing until onDestroy.
        reference = FirebaseDatabase.getInstance().getReference().child("DTH Recharge");

        // Fires once with the current data, then on each change, so edited links take effect
        // without reopening the screen.
        linksListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing child makes getValue() null, which leaves its field null, and its
                // button then ignores taps.
                AirtelTv = Objects.toString(snapshot.child("AirtelTv").getValue(), null);
                // The child key is spelled "TataskyTv", which differs in case from the field name,
                // and the lookup is case-sensitive.
                TataSkyTv = Objects.toString(snapshot.child("TataskyTv").getValue(), null);
                DishTv = Objects.toString(snapshot.child("DishTv").getValue(), null);
                VideoconD2H = Objects.toString(snapshot.child("VideoconD2H").getValue(), null);
                SunDirectTV = Objects.toString(snapshot.child("SunDirectTv").getValue(), null);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // From here on reference points at "Message", which is why onDestroy builds a fresh "DTH
        // Recharge" reference to remove linksListener.
        reference = FirebaseDatabase.getInstance().getReference().child("Message");
        noteListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing "DTH Recharge Note" child makes getValue() null, and the note empty.
                Note = Objects.toString(snapshot.child("DTH Recharge Note").getValue(), "");
                // Looked up again on every callback rather than cached.
                final TextView note = findViewById(R.id.tv01);
                note.setText(Note);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Every button follows the same steps: check the network, drop the tap if its URL is not
        // loaded, add a scheme if missing, then open a custom tab.
        button = findViewById(R.id.btnAirtelTv);
        button.setOnClickListener(v -> {
            // Checked first, so an offline tap shows the toast even when the URL has not loaded
            // yet.
            if (isConnected(getApplicationContext())) {
                // A null URL returns silently with no toast, which is the case until the first
                // snapshot arrives or when the child is absent.
                if (AirtelTv == null) return;
                Uri uri;
                if (AirtelTv.contains("https://") || AirtelTv.contains("http://")) {
                    uri = Uri.parse(AirtelTv);
                } else {
                    uri = Uri.parse("http://" + AirtelTv);
                }

                // A new builder is made for each tap, so settings never carry over between buttons
                // or taps.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // Eight hex digits are read as alpha, red, green, blue.
                builder.setToolbarColor(Color.parseColor("#F3147683"));
                builder.setShowTitle(true);

                // Title of the custom tab's menu item that triggers CopyURL.
                String menuItemTitle = "URL kopieren";
                // Carries no data itself; Custom Tabs attaches the current page URL as the intent
                // data when the item is chosen, and CopyURL reads that.
                Intent copyURL = new Intent(DTH_Recharge.this, CopyURL.class);

                // Every button uses the same component and request code 0, so all five resolve to
                // one matching PendingIntent.
                PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(DTH_Recharge.this,
                        0, copyURL, 0);
                builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

                if (chromeInstalled()) {
                    builder.build().intent.setPackage("com.android.chrome");
                }

                // Opens the custom tab over this activity; the ads and database listeners stay
                // registered underneath until onDestroy.
                builder.build().launchUrl(DTH_Recharge.this, uri);
            } else {
                Toast.makeText(DTH_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        // Same flow as the Airtel button, using TataSkyTv.
        button = findViewById(R.id.btnTataSkyRecharge);
        button.setOnClickListener(v -> {
            if (isConnected(getApplicationContext())) {
                if (TataSkyTv == null) return;
                Uri uri;
                if (TataSkyTv.contains("https://") || TataSkyTv.contains("http://")) {
                    uri = Uri.parse(TataSkyTv);
                } else {
                    uri = Uri.parse("http://" + TataSkyTv);
                }

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#F3147683"));
                builder.setShowTitle(true);

                String menuItemTitle = "URL kopieren";
                Intent copyURL = new Intent(DTH_Recharge.this, CopyURL.class);

                PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(DTH_Recharge.this,
                        0, copyURL, 0);
                builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

                if (chromeInstalled()) {
                    builder.build().intent.setPackage("com.android.chrome");
                }

                builder.build().launchUrl(DTH_Recharge.this, uri);
            } else {
                Toast.makeText(DTH_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        // Same flow, using DishTv; the braceless else covers only the toast.
        button = findViewById(R.id.btnDishtv);
        button.setOnClickListener(v -> {
            if (isConnected(getApplicationContext())) {
                if (DishTv == null) return;
                Uri uri;
                if (DishTv.contains("https://") || DishTv.contains("http://")) {
                    uri = Uri.parse(DishTv);
                } else {
                    uri = Uri.parse("http://" + DishTv);
                }

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#F3147683"));
                builder.setShowTitle(true);

                String menuItemTitle = "URL kopieren";
                Intent copyURL = new Intent(DTH_Recharge.this, CopyURL.class);

                PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(DTH_Recharge.this,
                        0, copyURL, 0);
                builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

                if (chromeInstalled()) {
                    builder.build().intent.setPackage("com.android.chrome");
                }

                builder.build().launchUrl(DTH_Recharge.this, uri);
            } else
                Toast.makeText(DTH_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        });

        // Same flow, using VideoconD2H.
        button = findViewById(R.id.btnVideoconD2hRecharge);
        button.setOnClickListener(v -> {
            if (isConnected(getApplicationContext())) {
                if (VideoconD2H == null) return;
                Uri uri;
                if (VideoconD2H.contains("https://") || VideoconD2H.contains("http://")) {
                    uri = Uri.parse(VideoconD2H);
                } else {
                    uri = Uri.parse("http://" + VideoconD2H);
                }

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#F3147683"));
                builder.setShowTitle(true);

                String menuItemTitle = "URL kopieren";
                Intent copyURL = new Intent(DTH_Recharge.this, CopyURL.class);

                PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(DTH_Recharge.this,
                        0, copyURL, 0);
                builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

                if (chromeInstalled()) {
                    builder.build().intent.setPackage("com.android.chrome");
                }

                builder.build().launchUrl(DTH_Recharge.this, uri);

            } else
                Toast.makeText(DTH_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        });

        // Same flow, using SunDirectTV, which is read from the "SunDirectTv" child.
        button = findViewById(R.id.btnSundirectTvRecharge);
        button.setOnClickListener(v -> {
            if (isConnected(getApplicationContext())) {
                if (SunDirectTV == null) return;
                Uri uri;
                if (SunDirectTV.contains("https://") || SunDirectTV.contains("http://")) {
                    uri = Uri.parse(SunDirectTV);
                } else {
                    uri = Uri.parse("http://" + SunDirectTV);
                }

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#F3147683"));
                builder.setShowTitle(true);

                String menuItemTitle = "URL kopieren";
                Intent copyURL = new Intent(DTH_Recharge.this, CopyURL.class);

                PendingIntent menuItemPendingIntent = PendingIntent.getBroadcast(DTH_Recharge.this,
                        0, copyURL, 0);
                builder.addMenuItem(menuItemTitle, menuItemPendingIntent);

                if (chromeInstalled()) {
                    builder.build().intent.setPackage("com.android.chrome");
                }

                builder.build().launchUrl(DTH_Recharge.this, uri);
            } else
                Toast.makeText(DTH_Recharge.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        });
    }

    @Override
    protected void onDestroy() {
        // Detaches both database listeners and releases the ads, so none keeps this screen alive.
        FirebaseDatabase.getInstance().getReference().child("DTH Recharge").removeEventListener(linksListener);
        // reference points at "Message" since the last assignment in onCreate, which is the node
        // noteListener was added to.
        reference.removeEventListener(noteListener);
        // Both ads are destroyed before super.onDestroy, and neither ad object is used after this.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Needs an active network that is connected or connecting, and also needs Wi-Fi or mobile to
     * be so. A device on Ethernet alone passes the first check and still returns false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is up, which leads straight to false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // Either result may be null on a device without that network type, hence the null
            // checks in the return.
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return (mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting());
        }
        return false;
    }


    // Custom tabs are always pinned to Chrome
    private boolean chromeInstalled() {
        return true;
    }
}
