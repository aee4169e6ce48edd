/*
 * Opens the link in the dk extra as a page inside this screen's WebView. JavaScript is enabled
 * before loadUrl, so scripts run from the first load.
 */
package com.eltebex.pakvsenglive;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the stream link "dk" in a WebView.
 */
public class Play extends AppCompatActivity {
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        web=findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(getIntent().getStringExtra("dk"));
    }
}
