/*
 * Shows a web page in an in-app WebView under a title line, with the page, the title and the
 * JavaScript switch all taken from the launching intent's extras.
 */
package com.normevik.elink.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;

/**
 * A web page ("url") under its "title"; "jsCode" 1 lets the page run JavaScript.
 */
public class WebViewActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(getIntent().getIntExtra("jsCode", 0) == 1);
        // A plain WebViewClient keeps links that are tapped on the page loading inside this
        // WebView instead of opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
