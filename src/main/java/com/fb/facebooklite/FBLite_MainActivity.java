package com.fb.facebooklite;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

/**
 * The plain browser: shows the mobile site in a WebView with no stylesheet. Facebook links stay
 * inside the view, every other link goes to an app that can open it.
 */
public class FBLite_MainActivity extends AppCompatActivity {

    public AdvancedWebView webView;

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first. With none left, the cache is cleared and the
        // screen closes.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.webView.clearCache(true);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fblite_main);
        webView = findViewById(R.id.mainWeb);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        this.webView.loadUrl(getString(R.string.normal_web_url));
        this.webView.setWebViewClient(new MainWebViewClient());
    }

    /** Keeps facebook links in the WebView and hands other links to an external app. */
    public class MainWebViewClient extends WebViewClient {
        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleExternalUri(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleExternalUri(Uri.parse(url));
        }

        public final boolean handleExternalUri(Uri uri) {
            String host = uri.getHost();
            String site = FBLite_MainActivity.this.getString(R.string.facebook_host);
            if (host != null && (host.equals(site) || host.endsWith("." + site))) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(FBLite_MainActivity.this.getPackageManager()) != null) {
                FBLite_MainActivity.this.startActivity(intent);
            }
            return true;
        }
    }
}
