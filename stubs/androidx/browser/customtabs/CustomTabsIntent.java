// Stand-in for androidx.browser's CustomTabsIntent (not served by a registry here): an ACTION_VIEW
// intent carrying the Custom Tabs protocol's extras, which the browser reads when it is started.
package androidx.browser.customtabs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class CustomTabsIntent {
    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_TITLE_VISIBILITY_STATE = "android.support.customtabs.extra.TITLE_VISIBILITY";
    public static final String EXTRA_MENU_ITEMS = "android.support.customtabs.extra.MENU_ITEMS";
    public static final String KEY_MENU_ITEM_TITLE = "android.support.customtabs.customaction.MENU_ITEM_TITLE";
    public static final String KEY_PENDING_INTENT = "android.support.customtabs.customaction.PENDING_INTENT";
    public static final int NO_TITLE = 0;
    public static final int SHOW_PAGE_TITLE = 1;

    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private final ArrayList<Bundle> menuItems = new ArrayList<>();

        public Builder() {
            Bundle session = new Bundle();
            session.putBinder(EXTRA_SESSION, null);
            intent.putExtras(session);
        }

        public Builder setToolbarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra(EXTRA_TITLE_VISIBILITY_STATE, showTitle ? SHOW_PAGE_TITLE : NO_TITLE);
            return this;
        }

        public Builder addMenuItem(String label, PendingIntent pendingIntent) {
            Bundle item = new Bundle();
            item.putString(KEY_MENU_ITEM_TITLE, label);
            item.putParcelable(KEY_PENDING_INTENT, pendingIntent);
            menuItems.add(item);
            return this;
        }

        public CustomTabsIntent build() {
            // This stub always puts the menu list, even an empty one. androidx.browser's builder
            // adds EXTRA_MENU_ITEMS only after a menu item was added, and it writes further extras
            // that this stub leaves out.
            intent.putParcelableArrayListExtra(EXTRA_MENU_ITEMS, menuItems);
            return new CustomTabsIntent(intent);
        }
    }
}
