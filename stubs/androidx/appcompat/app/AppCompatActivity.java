// Stand-in for androidx.appcompat's AppCompatActivity (not served by a registry here): an
// Activity whose support action bar is the window's own action bar, given by the manifest's theme.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
