/*
 * Robolectric tests for the start screen. One activity is built for each test, buttons are clicked
 * by id, and the next started intent is read from the activity's shadow. Ad behaviour is checked
 * by swapping the activity's public interstitialAd field for a Mockito mock; the listener
 * registered on the real ad is captured first so its close callback can still be fired. The last
 * test also builds the privacy screen to check its text.
 */
package com.fb.facebooklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FBLite_Start_ActivityTest {
    /**
     * The eight ids that must be Buttons. The image-named ids are included, so the layout is
     * expected to use Button for them too.
     */
    private static final int[] BUTTONS = {R.id.fastlite, R.id.multicolor, R.id.imageView1, R.id.imageView2,
            R.id.imageView3, R.id.imageView4, R.id.check_number, R.id.whats_web};

    /**
     * A field initialiser, so JUnit's new instance for each test gives every test its own freshly
     * set-up activity.
     */
    private final FBLite_Start_Activity activity = Robolectric.buildActivity(FBLite_Start_Activity.class).setup().get();

    /**
     * Returns the intent started by this click, or null. Each read removes the intent from the
     * shadow's queue, so later reads see only newer intents.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsEightButtonsTheBannerAndLoadsTheInterstitial() {
        for (int id : BUTTONS) {
            assertTrue(activity.findViewById(id) instanceof Button);
        }
        AdView banner = activity.findViewById(R.id.adView);
        // Both ad unit ids are compared with string resources, so these checks pass whatever
        // values the resources hold.
        assertEquals(activity.getString(R.string.banner_id), banner.getAdUnitId());
        assertEquals(activity.getString(R.string.interstitial_id), activity.interstitialAd.getAdUnitId());
    }

    @Test
    public void screenButtonsOpenTheirScreens() {
        assertEquals(FBLite_MainActivity.class.getName(), click(R.id.fastlite).getComponent().getClassName());
        assertEquals(FBLite_FbSelectColor.class.getName(), click(R.id.multicolor).getComponent().getClassName());
        assertEquals(FBLiteCheckNumberActivity.class.getName(), click(R.id.check_number).getComponent().getClassName());
        assertEquals(FBLite_WhatsWebActivity.class.getName(), click(R.id.whats_web).getComponent().getClassName());
        assertEquals(FBLite_PrivacyPolicy.class.getName(), click(R.id.imageView4).getComponent().getClassName());
    }

    @Test
    public void shareRateAndMoreSendTheirIntents() {
        // The share button wraps its send intent in a chooser, so the real payload is the
        // EXTRA_INTENT inside it.
        Intent chooser = click(R.id.imageView1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        // The shared text must end with the store details link for this app's package.
        assertTrue(text.endsWith("details?id=com.fb.facebooklite"));

        Intent rate = click(R.id.imageView2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate uses the market scheme, which a store app handles rather than a browser.
        assertEquals("market://details?id=com.fb.facebooklite", rate.getDataString());

        Intent more = click(R.id.imageView3);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.more), more.getDataString());
    }

    @Test
    public void everySecondCountedTapShowsTheInterstitialAndItsCloseReloadsIt() {
        // Captured before the swap, because the listener lives on the real ad and the mock returns
        // none.
        AdListener closeListener = activity.interstitialAd.getAdListener();
        InterstitialAd loaded = mock(InterstitialAd.class);
        when(loaded.isLoaded()).thenReturn(true);
        activity.interstitialAd = loaded;
        // Counted taps here are fastlite, whats_web, multicolor and check_number; share and rate
        // leave the count alone. Shows therefore fall on the second and fourth counted taps: one
        // show after whats_web and a second after check_number.
        click(R.id.fastlite);
        click(R.id.imageView1);
        click(R.id.imageView2);
        verify(loaded, never()).show();
        click(R.id.whats_web);
        verify(loaded, times(1)).show();
        click(R.id.multicolor);
        verify(loaded, times(1)).show();
        click(R.id.check_number);
        verify(loaded, times(2)).show();
        // Firing the captured close callback must load a new request into whatever ad the field
        // now holds, which is the mock.
        closeListener.onAdClosed();
        verify(loaded).loadAd(any(AdRequest.class));
    }

    @Test
    public void aPacedTapWithNoLoadedInterstitialOnlyLogs() {
        // The mock's isLoaded defaults to false, so this ad behaves as one still loading.
        InterstitialAd notLoaded = mock(InterstitialAd.class);
        activity.interstitialAd = notLoaded;
        // Multicolor and then check_number are the first two counted taps here, so the second one
        // tries to show the ad and takes the log path.
        click(R.id.multicolor);
        click(R.id.check_number);
        verify(notLoaded, never()).show();
        // The log tag is literally TAG, and a single matching message among its entries is enough.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(log -> log.msg.equals("The interstitial wasn't loaded yet.")));
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        Activity policy = Robolectric.buildActivity(FBLite_PrivacyPolicy.class).setup().get();
        // The policy layout is expected to be a scroll container whose first child is the text
        // view; this cast path breaks if that nesting changes.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
        // The policy text must mention ads.
        assertTrue(text.getText().toString().contains("ads"));
    }
}
