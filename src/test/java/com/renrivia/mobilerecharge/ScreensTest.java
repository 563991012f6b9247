/*
 * Robolectric tests that start each screen, check the text it loads from a JSON database file, and
 * check what tapping its buttons starts. The database file is chosen by the system property
 * firebase.database.file; useTestDatabase() sets it before any test, and one test points it at an
 * empty object and then restores it. start() takes an activity through its lifecycle and idles the
 * main looper so posted database reads and ad callbacks have run. click() then taps a view and
 * returns the started intent, which assertCustomTab() checks against the tab setup the screens
 * share.
 */
package com.renrivia.mobilerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each screen started as the launcher starts it, against src/test/resources/test-database.json. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void useTestDatabase() {
        // A system property outlives each test in the same JVM, so any test that changes it must
        // put this value back.
        System.setProperty("firebase.database.file", "src/test/resources/test-database.json");
    }

    /**
     * setup() runs create, start, postCreate, resume and visible. The idle then runs what the
     * screen posted to the main looper, such as database listeners, so the returned activity
     * already shows its loaded text.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when the tap started no activity. getNextStartedActivity also removes the
     * intent it returns, so each call sees only what was started after the previous one.
     */
    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Returns the first menu item so a caller can fire it; the tab must target com.android.chrome
     * with toolbar color #F3147683 and the page title shown.
     */
    private static Bundle assertCustomTab(Intent tab, String url) {
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Color.parseColor("#F3147683"), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, tab.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, 0));
        // Only the first menu item is checked; a missing or empty menu list throws here instead of
        // failing an assert.
        Bundle item = tab.<Bundle>getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS).get(0);
        assertEquals("URL kopieren", item.getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE));
        return item;
    }

    private static String note(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void prepaidShowsNoteAndAdsAndOpensOperatorTab() {
        Prepaid_Recharge screen = start(Prepaid_Recharge.class);
        assertEquals("prepaid note", note(screen, R.id.tv01));
        assertTrue(((ViewGroup) screen.findViewById(R.id.prepaid_recharge_fb_bannerad)).getChildAt(0) instanceof AdView);
        // ShadowLog keeps Log calls, so the interstitial is shown to have been displayed through
        // the message the screen logs under its class name as tag.
        assertTrue(ShadowLog.getLogsForTag("Prepaid_Recharge").stream()
                .anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
        assertCustomTab(click(screen, R.id.btnJio), "https://pre.test/jio");
    }

    @Test
    public void postpaidShowsNoteAndOpensOperatorTab() {
        Postpaid_Recharge screen = start(Postpaid_Recharge.class);
        assertEquals("postpaid note", note(screen, R.id.tv01));
        assertCustomTab(click(screen, R.id.btntataDocomo), "https://post.test/docomo");
    }

    @Test
    public void dthShowsNoteAndOpensProviderTab() {
        DTH_Recharge screen = start(DTH_Recharge.class);
        assertEquals("dth note", note(screen, R.id.tv01));
        assertCustomTab(click(screen, R.id.btnTataSkyRecharge), "https://dth.test/tatasky");
        assertCustomTab(click(screen, R.id.btnSundirectTvRecharge), "http://dth.test/sundirect");
    }

    @Test
    public void gamesShowsNoteAndOpensGameTab() {
        Games screen = start(Games.class);
        assertEquals("games note", note(screen, R.id.tv05));
        assertCustomTab(click(screen, R.id.play1), "https://games.test/1");
    }

    @Test
    public void aboutUsShowsDisclaimer() {
        AboutUs screen = start(AboutUs.class);
        assertEquals("Disclaimer", screen.getActionBar().getTitle());
        assertEquals("disclaimer text", note(screen, R.id.tv002));
    }

    @Test
    public void withoutStoredDataScreensStartAndTapsOpenNothing() throws Exception {
        // A file holding only {} makes every child lookup give a null value, so each screen gets
        // no note and no links.
        File empty = File.createTempFile("database", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        System.setProperty("firebase.database.file", empty.getPath());
        try {
            // The note view must exist and be empty, not missing.
            assertEquals("", note(start(AboutUs.class), R.id.tv002));
            // A null result means the tap started nothing because no link was stored.
            assertNull(click(start(Games.class), R.id.play1));
            assertNull(click(start(Prepaid_Recharge.class), R.id.btnAirtel));
            assertNull(click(start(Postpaid_Recharge.class), R.id.btnAirtel));
            assertNull(click(start(DTH_Recharge.class), R.id.btnAirtelTv));
        } finally {
            // Restores the shared property even when an assert fails, so later tests read
            // test-database.json again.
            useTestDatabase();
        }
    }

    @Test
    public void commonWebviewHidesBarAndToastsLoading() {
        // Started with no intent extras; the screen must still hide its action bar and show the
        // loading toast.
        Common_Webview screen = start(Common_Webview.class);
        assertFalse(screen.getActionBar().isShowing());
        assertEquals("Loading Please Wait...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyMenuItemPutsPageUrlOnClipboard() throws Exception {
        Bundle item = assertCustomTab(click(start(Prepaid_Recharge.class), R.id.btnAirtel), "https://pre.test/airtel");
        Context app = RuntimeEnvironment.getApplication();
        item.<PendingIntent>getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)
                .send(app, 0, new Intent().setData(Uri.parse("https://page.test/offer")));
        // Runs whatever the send posted to the main thread before the clipboard and the toast are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("URL", clipboard.getPrimaryClipDescription().getLabel());
        assertEquals("https://page.test/offer", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("URL in die Zwischenablage kopiert.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkWithoutSchemeOpensWithHttp() {
        assertCustomTab(click(start(Prepaid_Recharge.class), R.id.btnVodafone), "http://pre.test/vodafone");
        assertCustomTab(click(start(Postpaid_Recharge.class), R.id.btnVodafone), "http://post.test/vodafone");
        assertCustomTab(click(start(DTH_Recharge.class), R.id.btnDishtv), "http://dth.test/dish");
    }

    @Test
    public void withoutNetworkButtonsToastAndOpenNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screens see no connection. Robolectric resets this
        // shadow between tests, so only this test runs offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Activity screen : new Activity[] {start(Prepaid_Recharge.class), start(Postpaid_Recharge.class),
                start(DTH_Recharge.class)}) {
            // Cleared per screen so the asserted toast comes from this screen's tap, not from an
            // earlier one.
            ShadowToast.reset();
            // The DTH screen's Airtel button has its own id, btnAirtelTv.
            assertNull(click(screen, screen instanceof DTH_Recharge ? R.id.btnAirtelTv : R.id.btnAirtel));
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
