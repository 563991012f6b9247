/*
 * Starts each launcher activity that this app's manifest declares, inside Robolectric, and prints
 * what a user would see on it. For each screen, launch() prints the class name, then the action
 * bar title or that the bar is hidden. It then hands the screen's content view to print(), which
 * walks the view tree depth first, and ends with the latest toast if one was shown.
 */
package com.renrivia.mobilerecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine: starts every launcher entry of the manifest under Robolectric
 * and prints what a user sees on each screen. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // setPackage limits the query to this app, so launcher entries of other installed packages
        // are never started.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            // Robolectric keeps toasts across screens in one run, so they are cleared here;
            // otherwise a toast from an earlier screen would be printed under this one.
            ShadowToast.reset();
            // A copy of the launcher intent made explicit, so each activity sees the same action
            // and category a real launcher would send.
            Intent start = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Activity screen = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), start).setup().get();
            // Runs the work the screen posted to the main thread during setup, so loaded text and
            // toasts exist before the screen is read.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + entry.activityInfo.name);
            System.out.println(screen.getActionBar().isShowing()
                    ? "title: " + screen.getActionBar().getTitle() : "action bar hidden");
            print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup, so a Button, being a TextView, prints its label.
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            // Any other leaf view, such as a banner, prints only its class name.
            System.out.println("  " + view.getClass().getSimpleName());
        }
    }
}
