package com.telbeza.testzapp.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbeza.testzapp.R;

/**
 * Shows the URL of the intent's EXTRA_URL in a WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webView);
        // The license pages are local files under the app's storage.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
