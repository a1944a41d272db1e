/*
 * Browses Facebook pages in a WebView with a dark stylesheet laid over each loaded page. onCreate
 * configures the WebView, covers it with a loading dialog for a fixed four seconds, and loads
 * normal_web_url. After each page finishes, DarkWebViewClient injects the black_color.css asset
 * and sends links outside facebook_host to other apps. The options menu jumps between site
 * sections, opens or shares the app's store page, toggles fullscreen and closes the screen or
 * task. Back steps through WebView history before closing.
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

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;

public class FBLite_Darkfb extends AppCompatActivity {

    /**
     * Shared by onCreate, the back handler, the menu and DarkWebViewClient, which injects styles
     * into it and routes its link taps.
     */
    public AdvancedWebView webView;
    /**
     * Created and shown in onCreate. Both the delayed task and onDestroy dismiss it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Back pops one WebView history entry at a time. The cache is cleared and the activity
        // closed only when no entry is left.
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
        getApplication().setTheme(R.style.zthemeDark);
        setContentView(R.layout.fblite_darkfb);

        webView = findViewById(R.id.darkWeb);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // The 4000 ms delay is fixed and not tied to page loading. The WebView is revealed after
        // four seconds whether or not the first page has finished.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                webView.setVisibility(View.VISIBLE);
            }
        }, 4000);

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
        // JavaScript has to stay enabled: both the stylesheet injection and the reload menu item
        // run javascript: URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        this.webView.canGoForward();
        this.webView.getHitTestResult();

        this.webView.loadUrl(getString(R.string.normal_web_url));
        this.webView.setWebViewClient(new DarkWebViewClient());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // FBLite_FbColor inflates the same R.menu.menu, so both activities answer the same item
        // ids.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Most branches return directly. frensonline, myprof and nightmodemn act and then fall
        // through to super.onOptionsItemSelected.
        int id = item.getItemId();
        if (id == R.id.msgact) {
            this.webView.loadUrl("https://touch.facebook.com/messages.php");
            return false;
        } else if (id == R.id.exit) {
            this.webView.clearCache(true);
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, not just this screen.
            finishAffinity();
            return true;
        } else if (id == R.id.groups) {
            this.webView.loadUrl("https://touch.facebook.com/groups");
            return false;
        } else if (id == R.id.pages) {
            this.webView.loadUrl("https://touch.facebook.com/pages");
            return false;
        } else if (id == R.id.frensonline) {
            this.webView.loadUrl("https://touch.facebook.com/buddylist");
        } else if (id == R.id.bk) {
            // Unlike exit above, this closes only this activity.
            this.webView.clearCache(true);
            finish();
            return false;
        } else if (id == R.id.moreapps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            return false;
        } else if (id == R.id.reload) {
            // The reload runs as script inside the current page rather than through a WebView
            // method.
            this.webView.loadUrl("javascript:window.location.reload(true)");
            return false;
        } else if (id == R.id.forward) {
            if (this.webView.canGoForward()) {
                this.webView.goForward();
            } else {
                Toast.makeText(getApplicationContext(), "No forward page available..", Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (id == R.id.shareapp) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/search?q=" + getPackageName() + "\nCheck out this app for facebook, it is fast,lite and uses less ram and memory with useful features such as Night Mode (use facebook at night in dark theme, protect your eyes).");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            return false;
        } else if (id == R.id.home1) {
            this.webView.loadUrl("https://touch.facebook.com/");
            return false;
        } else if (id == R.id.myprof) {
            this.webView.loadUrl("https://touch.facebook.com/profile.php");
        } else if (id == R.id.hidetbar) {
            // FLAG_FULLSCREEN as both value and mask changes only that flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        } else if (id == R.id.nightmodemn) {
            // This activity already is the dark view, so the item only shows a toast.
            // FBLite_FbColor answers the same item by switching to this activity.
            Toast.makeText(getApplicationContext(), "Night mode is already Active", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.gsearch) {
            // Pages loaded with loadUrl do not pass through shouldOverrideUrlLoading, so this page
            // opens in the WebView even though it is off facebook_host. Links tapped on it are
            // checked and leave the WebView.
            this.webView.loadUrl("http://www.google.com/");
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Styles every finished page and decides, through handleExternalUri, which link taps stay in
     * the WebView.
     */
    public class DarkWebViewClient extends WebViewClient {
        DarkWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects the bundled stylesheet into the page's head
            try {
                InputStream inputStream = FBLite_Darkfb.this.getAssets().open("black_color.css");
                // The whole asset is read into one byte array before it is encoded.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                // NO_WRAP: the Base64 text sits inside a single-quoted script string, and a line
                // break would end that string.
                String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
                // window.atob turns the Base64 back into CSS text, and the new style element in
                // head applies it over the page's own styles. A new page has a new document, so
                // the injection is repeated after every finished load.
                FBLite_Darkfb.this.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + encoded + "');parent.appendChild(style)})()");
            } catch (Exception e) {
                // Any failure, such as a missing asset, is only logged and the page stays
                // unstyled. super still runs afterwards.
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }

        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads send the URI through handleExternalUri, so link handling is the same
            // whichever one the WebView calls.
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
            // Example with a site value of example.org: example.org and m.example.org stay in the
            // WebView. badexample.org fails both tests, because the suffix test needs the leading
            // dot.
            String site = FBLite_Darkfb.this.getString(R.string.facebook_host);
            // Only the facebook_host site and its subdomains stay in the WebView. Returning false
            // lets the WebView load it.
            if (host != null && (host.equals(site) || host.endsWith("." + site))) {
                return false;
            }
            // Host-less URIs such as mailto: links also land here. true is returned even when no
            // app resolves the intent, so such a link is simply not opened.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(FBLite_Darkfb.this.getPackageManager()) != null) {
                FBLite_Darkfb.this.startActivity(intent);
            }
            return true;
        }
    }
}
