/*
 * Hosts a web page in an AdvancedWebView with JavaScript, DOM storage and zoom turned on, a user
 * agent taken from resources, and a banner ad. WhatsWebViewClient keeps links to the configured
 * host and its subdomains inside the view and hands every other link to an external app. After
 * each page finishes loading, it injects assets/style.css into the page's head. Back first walks
 * the view's history; once none is left, it clears the cache and closes the screen.
 */
package com.fb.facebooklite;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;

public class FBLite_WhatsWebActivity extends AppCompatActivity {
    public AdvancedWebView webView;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Back is only consumed while the view has history. The last press leaves the screen.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            // Passing true also deletes the disk cache files, not just the in-memory cache.
            this.webView.clearCache(true);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fblite_whats_web);
        this.webView = findViewById(R.id.webview);
        WebSettings webSettings = this.webView.getSettings();
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // With built-in zoom on, this hides the on-screen zoom buttons while pinch zoom keeps
        // working.
        webSettings.setDisplayZoomControls(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().getBlockNetworkImage();
        // This replaces the default user agent, so the server sees only the string from resources.
        this.webView.getSettings().setUserAgentString(getString(R.string.user_agent_string));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        this.webView.canGoForward();
        this.webView.getHitTestResult();
        this.webView.loadUrl(getString(R.string.whatsapp_web_url));
        this.webView.setWebViewClient(new FBLite_WhatsWebActivity.WhatsWebViewClient());
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    public class WhatsWebViewClient extends WebViewClient {
        // Keeps WhatsApp pages in the WebView and hands every other link to an external app
        public final boolean openExternalUri(Uri uri) {
            String host = uri.getHost();
            String site = FBLite_WhatsWebActivity.this.getString(R.string.whatsapp_host);
            // Matches the host exactly or as a dot-separated subdomain. With site "example.org",
            // "web.example.org" matches but "myexample.org" does not, because the dot is required.
            // URIs with no host fall through to the external branch.
            if (host != null && (host.equals(site) || host.endsWith("." + site))) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When no app can handle the URI, nothing is started. The method still returns true,
            // so the link is loaded nowhere.
            if (intent.resolveActivity(FBLite_WhatsWebActivity.this.getPackageManager()) != null) {
                FBLite_WhatsWebActivity.this.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The older string-based callback logs the URI, then applies the same rule as the
            // request-based overload.
            Uri uri = Uri.parse(url);
            Log.d("uris", uri.toString());
            return openExternalUri(uri);
        }

        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 21 and above this overload receives the request, and it sends the URL through
            // the same host check.
            return openExternalUri(request.getUrl());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Inject the bundled stylesheet into the loaded page
            try {
                // The asset is read again on every finished page load, and each load appends its
                // own style element.
                InputStream inputStream = FBLite_WhatsWebActivity.this.getAssets().open("style.css");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                // NO_WRAP keeps line breaks out of the JavaScript string literal.
                // Base64 also stops quotes or newlines in the CSS from breaking the script, and
                // window.atob decodes it in the page.
                String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
                FBLite_WhatsWebActivity.this.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + encoded + "');parent.appendChild(style)})()");
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }
    }
}
