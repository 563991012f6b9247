/*
 * Sets up a screen from the common_webview layout with its action bar hidden. It shows a short
 * "Loading Please Wait..." toast and looks up the progress bar view.
 */
package com.renrivia.mobilerecharge;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Common_Webview extends AppCompatActivity {

    WebView webview;
    public static String CommonWebview;
    ProgressBar progressBar;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview);

        getSupportActionBar().hide();

        // This short toast is shown on every onCreate, including when a configuration change
        // recreates the screen.
        Toast.makeText(getBaseContext(), "Loading Please Wait...", Toast.LENGTH_SHORT).show();

        progressBar = findViewById(R.id.progressBar);
    }

    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;

}
