/*
 * Receives a broadcast that carries a URL as its data, puts it on the system clipboard as plain
 * text labeled "URL", and shows a short confirming toast.
 */
package com.renrivia.mobilerecharge;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CopyURL extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getDataString returns null when the intent has no data URI, and that null is what gets
        // copied.
        String url = intent.getDataString();

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", url));

        Toast.makeText(context, "URL in die Zwischenablage kopiert.", Toast.LENGTH_SHORT).show();
    }
}
