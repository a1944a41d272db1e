/*
 * Browses Facebook pages in a WebView tinted by a stylesheet chosen on the launching screen. The
 * FileName extra names an asset that ColorWebViewClient injects after each page finishes, and
 * links outside facebook_host are handed to other apps. showLoadingDialog hides the page behind a
 * progress dialog for four seconds, both on start and before most menu navigations. The night mode
 * item switches to FBLite_Darkfb, and a banner ad is requested when the screen is created.
 */
package com.fb.facebooklite;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;

public class FBLite_FbColor extends AppCompatActivity {

    public AdvancedWebView webView;
    public ProgressDialog progressDialog;
    public AdView adView;
    /**
     * Asset name of the stylesheet. It is read from the FileName extra in onCreate and opened by
     * ColorWebViewClient after every finished page.
     */
    public String fileName = "";

    /**
     * Needs progressDialog to exist already. Each call posts its own 4000 ms task, so two quick
     * menu taps leave two pending tasks; the first to fire dismisses the dialog and shows the
     * WebView.
     */
    public void showLoadingDialog(){
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                webView.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }

    @Override
    public void onBackPressed() {
        // Same as the dark screen: history first, then clear the cache and close.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.webView.clearCache(true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A screen closed under the loading cover takes the dialog down with it; the pending
        // dismiss then finds it already gone.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fblite_fb_color);

        webView = findViewById(R.id.colorWeb);

        // Expects the starting intent to carry a FileName string, as each button in
        // FBLite_FbSelectColor supplies.
        fileName = getIntent().getExtras().getString("FileName");

        // Must be built before showLoadingDialog runs, because that method uses this field.
        progressDialog = new ProgressDialog(this);

        showLoadingDialog();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        WebSettings webSettings = this.webView.getSettings();

        this.webView.getSettings().setLoadsImagesAutomatically(true);

        this.webView.getSettings().setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().getBlockNetworkImage();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        this.webView.canGoForward();
        this.webView.getHitTestResult();

        this.webView.loadUrl(getString(R.string.normal_web_url));
        this.webView.setWebViewClient(new ColorWebViewClient());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.msgact) {
            // Navigation branches hide the WebView and start a fresh loading cover before loading.
            // The new page appears only when the 4000 ms task posted by showLoadingDialog runs.
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("https://touch.facebook.com/messages");
            return false;
        } else if (id == R.id.exit) {
            this.webView.clearCache(true);
            finishAffinity();
            return true;
        } else if (id == R.id.groups) {
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("https://touch.facebook.com/groups");
            return false;
        } else if (id == R.id.pages) {
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("https://touch.facebook.com/pages");
            return false;
        } else if (id == R.id.bk) {
            // The WebView is hidden, but no loading cover is shown, since the screen is closing.
            webView.setVisibility(WebView.GONE);
            this.webView.clearCache(true);
            finish();
            return false;
        } else if (id == R.id.frensonline) {
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("https://touch.facebook.com/buddylist");
        } else if (id == R.id.moreapps) {
            // Opens the store page for this app's own package id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            return false;
        } else if (id == R.id.forward) {
            // Moving forward skips the loading cover, so the WebView stays visible.
            if (this.webView.canGoForward()) {
                this.webView.goForward();
            } else {
                Toast.makeText(getApplicationContext(), "No forward page available..", Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (id == R.id.reload) {
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("javascript:window.location.reload(true)");
            return false;
        } else if (id == R.id.shareapp) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/search?q=" + getPackageName() + "\nCheck out this app for facebook, it is fast,lite and uses less ram and memory with useful features such as Night Mode (use facebook at night in dark theme, protect your eyes).");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            return false;
        } else if (id == R.id.home1) {
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("https://touch.facebook.com/");
            return false;
        } else if (id == R.id.myprof) {
            webView.setVisibility(WebView.GONE);
            showLoadingDialog();
            this.webView.loadUrl("https://touch.facebook.com/profile.php");
        } else if (id == R.id.hidetbar) {
            // No menu branch clears FLAG_FULLSCREEN again, so the window stays fullscreen for the
            // life of this activity.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        } else if (id == R.id.nightmodemn) {
            // Starts the dark screen, then clears this WebView's cache and finishes, so the color
            // screen is replaced rather than left underneath. The branch then falls through to
            // super.
            startActivity(new Intent(this, FBLite_Darkfb.class));
            this.webView.clearCache(true);
            finish();
        } else if (id == R.id.gsearch) {
            // No loading cover here, and loadUrl bypasses handleExternalUri, so this page shows at
            // once inside the WebView.
            this.webView.loadUrl("http://www.google.com/");
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ColorWebViewClient extends WebViewClient {
        ColorWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects the selected stylesheet from the assets into the page's head
            try {
                // Opens the asset named by fileName. If no asset has that name, open throws and
                // the catch below leaves the page unstyled.
                InputStream inputStream = FBLite_FbColor.this.getAssets().open(FBLite_FbColor.this.fileName);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                // NO_WRAP keeps the Base64 text on one line inside the single-quoted script
                // string.
                String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
                // atob decodes the CSS inside the page, and a new style element in head applies
                // it. This runs after every finished page, so each new document is styled again.
                FBLite_FbColor.this.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + encoded + "');parent.appendChild(style)})()");
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }

        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads send the URI through handleExternalUri.
            return handleExternalUri(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            Log.d("uris", uri.toString());
            return handleExternalUri(uri);
        }

        // Keeps facebook links in the WebView and hands other links to an external app
        public final boolean handleExternalUri(Uri uri) {
            String host = uri.getHost();
            String site = FBLite_FbColor.this.getString(R.string.facebook_host);
            // Only the facebook_host site and its subdomains stay in the WebView.
            if (host != null && (host.equals(site) || host.endsWith("." + site))) {
                return false;
            }
            // Reached for other hosts and for host-less URIs. true is returned whether or not an
            // app was found, so the WebView never loads these links itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(FBLite_FbColor.this.getPackageManager()) != null) {
                FBLite_FbColor.this.startActivity(intent);
            }
            return true;
        }
    }
}
