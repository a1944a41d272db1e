/*
 * Shows a full-screen start screen with a banner ad and one interstitial ad, and wires eight
 * buttons to other screens, a share chooser, a store listing, a link from resources and a privacy
 * screen. Four of the buttons (fastlite, multicolor, check_number, whats_web) share tapCount and
 * interstitialAd. Each tap on one of them increments the counter and opens its screen, and every
 * even count tries to show the interstitial. The interstitial reloads itself after each close, so
 * one instance serves every show. The buttons are wired twice: first inside a connectivity test,
 * then again unconditionally. Because the second setOnClickListener calls replace the first, the
 * unconditional listeners are the ones that run.
 */
package com.fb.facebooklite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class FBLite_Start_Activity extends Activity {
    /**
     * The button fields stay null until onCreate looks them up in the fblite_start layout.
     */
    public Button fastLiteButton;
    public Button moreButton;
    public Button multicolorButton;
    public Button privacyButton;
    public Button marketButton;
    public Button shareButton;
    public Button checkNumberButton;
    public Button whatsWebButton;
    public AdView adView;
    /**
     * Created once per onCreate and reused for every show. Its AdListener starts a new load after
     * each close.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts at 0 in each new instance, so the first counted tap after the screen is created is
     * odd and never shows the ad.
     */
    public int tapCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView, which throws if the order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The screen stays on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_FULLSCREEN is passed as both value and mask so only that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This has to run after the window feature request and before every findViewById below,
        // which return null without an inflated layout.
        setContentView(R.layout.fblite_start);
        // The completion callback is empty, so nothing waits for the SDK; the ad loads below are
        // requested right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The listener is set after loadAd, but it still catches every close, because onAdClosed
        // can only follow a show.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reload the interstitial once it has been closed
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After this load finishes, isLoaded can be true again for a later even tap. Until
                // then, even taps take the log branch.
                FBLite_Start_Activity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The banner loads on its own, independently of the interstitial's state.
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both NetworkInfo objects must be non-null and at least one connected. If the device
        // returns null for TYPE_MOBILE, this branch is skipped even when wifi is up. The
        // unconditional block below wires the same buttons anyway.
        if (mobileInfo != null && wifiInfo != null && (mobileInfo.isConnected() || wifiInfo.isConnected())) {
            this.fastLiteButton = findViewById(R.id.fastlite);
            this.multicolorButton = findViewById(R.id.multicolor);
            this.shareButton = findViewById(R.id.imageView1);
            this.marketButton = findViewById(R.id.imageView2);
            this.moreButton = findViewById(R.id.imageView3);
            this.privacyButton = findViewById(R.id.imageView4);
            this.checkNumberButton = findViewById(R.id.check_number);
            this.whatsWebButton = findViewById(R.id.whats_web);
            // These listeners match the ones in the unconditional block below, which replaces each
            // of them.
            this.fastLiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                    FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this, FBLite_MainActivity.class));
                    if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                        if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                            FBLite_Start_Activity.this.interstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }
            });
            this.multicolorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                    FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this, FBLite_FbSelectColor.class));
                    if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                        if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                            FBLite_Start_Activity.this.interstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }
            });
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + FBLite_Start_Activity.this.getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + FBLite_Start_Activity.this.getPackageName());
                    FBLite_Start_Activity.this.startActivity(Intent.createChooser(share, "Share using"));
                }
            });
            this.marketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FBLite_Start_Activity.this.getPackageName())));
                }
            });
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FBLite_Start_Activity.this.getResources().getString(R.string.more))));
                }
            });
            this.privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this.getApplicationContext(), FBLite_PrivacyPolicy.class));
                }
            });
            this.checkNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                    FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this.getApplicationContext(), FBLiteCheckNumberActivity.class));
                    if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                        if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                            FBLite_Start_Activity.this.interstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }
            });
            this.whatsWebButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                    FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this.getApplicationContext(), FBLite_WhatsWebActivity.class));
                    if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                        if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                            FBLite_Start_Activity.this.interstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }
            });
        }
        // Runs whether or not the connectivity test passed, so every button works even with no
        // network.
        this.fastLiteButton = findViewById(R.id.fastlite);
        this.multicolorButton = findViewById(R.id.multicolor);
        this.shareButton = findViewById(R.id.imageView1);
        this.marketButton = findViewById(R.id.imageView2);
        this.moreButton = findViewById(R.id.imageView3);
        this.privacyButton = findViewById(R.id.imageView4);
        this.checkNumberButton = findViewById(R.id.check_number);
        this.whatsWebButton = findViewById(R.id.whats_web);
        this.fastLiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter goes up and the new screen starts before the parity test. Every
                // second counted tap, across any of the four buttons, tries to show the
                // interstitial. For example, fast-lite and then check-number gives tapCount=2 and a
                // show attempt on the second tap. If the int wraps from 2147483647 to -2147483648,
                // that value is still even, so the alternation holds.
                FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                // startActivity only queues the launch. The ad check below runs right after it in
                // the same click handler.
                FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this, FBLite_MainActivity.class));
                if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                    if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                        FBLite_Start_Activity.this.interstitialAd.show();
                    } else {
                        // The tap stays counted even when no ad is shown. For example, a miss at
                        // tapCount=2 means tap 3 is odd and skipped, and the next attempt is at
                        // tap 4.
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });
        this.multicolorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this, FBLite_FbSelectColor.class));
                if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                    if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                        FBLite_Start_Activity.this.interstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share. The app name comes from resources and the store link is built
                // from getPackageName, so the link always names this package.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + FBLite_Start_Activity.this.getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + FBLite_Start_Activity.this.getPackageName());
                // createChooser asks the user to pick a target every time, with "Share using" as
                // the title.
                FBLite_Start_Activity.this.startActivity(Intent.createChooser(share, "Share using"));
            }
        });
        // The market, more, privacy and share buttons never touch tapCount, so they neither
        // trigger nor shift the interstitial.
        this.marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: URI built from this app's own package name, so it targets this app's
                // listing.
                FBLite_Start_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FBLite_Start_Activity.this.getPackageName())));
            }
        });
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target URI is the `more` string resource, parsed exactly as stored.
                FBLite_Start_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FBLite_Start_Activity.this.getResources().getString(R.string.more))));
            }
        });
        this.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this.getApplicationContext(), FBLite_PrivacyPolicy.class));
            }
        });
        // This button follows the same count-then-maybe-show pattern as fastlite and multicolor.
        this.checkNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this.getApplicationContext(), FBLiteCheckNumberActivity.class));
                if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                    if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                        FBLite_Start_Activity.this.interstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });
        this.whatsWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FBLite_Start_Activity.this.tapCount = FBLite_Start_Activity.this.tapCount + 1;
                // This opens the WebView screen with the same ad gating as the other three counted
                // buttons.
                FBLite_Start_Activity.this.startActivity(new Intent(FBLite_Start_Activity.this.getApplicationContext(), FBLite_WhatsWebActivity.class));
                if (FBLite_Start_Activity.this.tapCount % 2 == 0) {
                    if (FBLite_Start_Activity.this.interstitialAd.isLoaded()) {
                        FBLite_Start_Activity.this.interstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });
    }
}
