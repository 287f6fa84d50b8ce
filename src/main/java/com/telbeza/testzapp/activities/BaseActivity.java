package com.telbeza.testzapp.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.Title;

/**
 * Base of the app's screens. The loaded title and catalog are kept here for every screen.
 */
public class BaseActivity extends AppCompatActivity {

    public static Title title;
    public static Catalog catalog;

    /**
     * Opens a screen showing the given URL in a WebView.
     */
    public void openWebViewActivity(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        startActivity(intent);
    }
}
