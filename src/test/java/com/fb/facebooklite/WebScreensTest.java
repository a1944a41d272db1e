/*
 * Robolectric tests for the four WebView screens: the plain browser, the colour browser driven by
 * a FileName extra, the dark browser and the chat web screen. Shared helpers check what the
 * screens have in common: stylesheet injection after a page finishes, link routing by host,
 * back-button handling and menu loads. Each helper reads the WebView shadow's last loaded URL and
 * its client. The colour and dark screens also cover their loading cover, a progress dialog that
 * hides the WebView until the main looper has run for about four seconds.
 */
package com.fb.facebooklite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * The start page the colour and dark screens are expected to load; menu targets are built by
     * adding paths to it.
     */
    private static final String HOME = "https://touch.facebook.com/";

    private static FBLite_FbColor colorScreen(String fileName) {
        // The extra names the asset stylesheet to inject; its key must match the one the colour
        // screen reads.
        Intent intent = new Intent().putExtra("FileName", fileName);
        return Robolectric.buildActivity(FBLite_FbColor.class, intent).setup().get();
    }

    /**
     * The shadow records every loadUrl call, javascript: ones included, so after an injection this
     * returns the script, not the page.
     */
    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** After a page finishes, the screen loads a script whose Base64 decodes to the asset. */
    private static void assertInjects(Activity activity, WebView webView, String asset) throws Exception {
        // Calls the client's hook directly, since Robolectric's WebView loads no pages.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME);
        String script = lastUrl(webView);
        assertTrue(script.startsWith("javascript:"));
        // Adding 6 skips the six characters of atob(' so start lands on the first Base64
        // character; the payload ends at the next ').
        int start = script.indexOf("atob('") + 6;
        String encoded = script.substring(start, script.indexOf("')", start));
        try (InputStream css = activity.getAssets().open(asset)) {
            // Comparing raw bytes means the asset must be embedded whole, with nothing stripped or
            // re-encoded.
            assertArrayEquals(css.readAllBytes(), Base64.getDecoder().decode(encoded));
        }
    }

    /**
     * Links on the screen's own site stay; others, a host that only contains the site's name too,
     * go to an app, or are dropped when none opens them.
     */
    private static void assertLinkRouting(Activity activity, WebView webView, String inside, String lookalike) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // False means the WebView keeps the link.
        assertFalse(client.shouldOverrideUrlLoading(webView, inside));
        // A host that only ends with the site's name, with no dot before it, must not count as
        // inside.
        assertTrue(client.shouldOverrideUrlLoading(webView, lookalike));
        String outside = "https://example.org/page";
        assertTrue(client.shouldOverrideUrlLoading(webView, outside));
        // With nothing registered to open the URL, the link is still consumed but no activity
        // starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A ResolveInfo with only a package and an activity name is enough for resolveActivity to
        // find a handler.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(outside)), browser);
        // The same URL again, now resolvable, so this call must start the view intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, outside));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(outside, out.getDataString());
    }

    private static void assertBackWalksHistoryThenCloses(Activity activity, WebView webView) {
        // The first press only walks back: exactly one goBack call, and the activity keeps
        // running.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        // With no history left, the press must finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void assertMenuLoads(Activity activity, WebView webView, int itemId, String url) {
        // clickMenuItem calls the activity's options-item handler directly, without opening the
        // menu.
        shadowOf(activity).clickMenuItem(itemId);
        assertEquals(url, lastUrl(webView));
    }

    @Test
    public void fastLiteLoadsTheSiteRoutesLinksAndWalksBack() {
        FBLite_MainActivity activity = Robolectric.buildActivity(FBLite_MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.normal_web_url), lastUrl(activity.webView));
        // The subdomain host must stay in the view, matching the configured host either exactly or
        // as a dot-separated suffix.
        assertLinkRouting(activity, activity.webView, "https://m.facebook.com/home.php", "https://notfacebook.com/");
        assertBackWalksHistoryThenCloses(activity, activity.webView);
    }

    @Test
    public void eachPaletteButtonOpensTheColourBrowserWithAnExistingStylesheet() throws Exception {
        FBLite_FbSelectColor activity = Robolectric.buildActivity(FBLite_FbSelectColor.class).setup().get();
        // Buttons and files pair up by index, so reordering one array without the other fails the
        // name check.
        int[] buttons = {R.id.btnGold, R.id.btnPink, R.id.btnCoral, R.id.btnGreen, R.id.btnRed, R.id.btnBlue,
                R.id.btnYGreen};
        String[] files = {"gold_color.css", "hotpink_color.css", "lightcoral_color.css",
                "mediumseagreen_color.css", "palevioletred_color.css", "skyblue_color.css", "yellowgreen_color.css"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(FBLite_FbColor.class.getName(), started.getComponent().getClassName());
            assertEquals(files[i], started.getStringExtra("FileName"));
            // Opening and closing the asset proves the file exists, since open throws when it does
            // not.
            activity.getAssets().open(files[i]).close();
        }
    }

    @Test
    public void colourBrowserLoadsUnderACoverInjectsItsStylesheetAndRoutesLinks() throws Exception {
        FBLite_FbColor activity = colorScreen("skyblue_color.css");
        assertEquals(HOME, lastUrl(activity.webView));
        // Cover timing: it is still up after 3 seconds with the WebView hidden, and down by 4
        // seconds with the WebView visible, so the delay lies in between.
        assertTrue(activity.progressDialog.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.progressDialog.isShowing());
        // Checking for not VISIBLE allows either hidden state here.
        assertFalse(activity.webView.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        assertInjects(activity, activity.webView, "skyblue_color.css");
        assertLinkRouting(activity, activity.webView, "https://www.facebook.com/groups", "https://notfacebook.com/");
        assertBackWalksHistoryThenCloses(activity, activity.webView);
    }

    @Test
    public void colourBrowserMenuLoadsPagesUnderTheCover() {
        FBLite_FbColor activity = colorScreen("gold_color.css");
        // A menu load puts the cover back: the view stays GONE until another four seconds pass.
        assertMenuLoads(activity, activity.webView, R.id.msgact, HOME + "messages");
        assertEquals(View.GONE, activity.webView.getVisibility());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertMenuLoads(activity, activity.webView, R.id.groups, HOME + "groups");
        assertMenuLoads(activity, activity.webView, R.id.pages, HOME + "pages");
        assertMenuLoads(activity, activity.webView, R.id.frensonline, HOME + "buddylist");
        assertMenuLoads(activity, activity.webView, R.id.myprof, HOME + "profile.php");
        assertMenuLoads(activity, activity.webView, R.id.home1, HOME);
        // Search leaves the site, and reload runs a script in the current page instead of loading
        // a new URL.
        assertMenuLoads(activity, activity.webView, R.id.gsearch, "http://www.google.com/");
        assertMenuLoads(activity, activity.webView, R.id.reload, "javascript:window.location.reload(true)");
    }

    @Test
    public void colourBrowserMenuActions() {
        FBLite_FbColor activity = colorScreen("gold_color.css");
        // Forward with no forward history only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.forward);
        assertEquals("No forward page available..", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.hidetbar);
        // Hiding the bar sets FLAG_FULLSCREEN on the window, checked by masking the flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.fb.facebooklite"));
        shadowOf(activity).clickMenuItem(R.id.shareapp);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        // Share and more apps keep the screen open; only night mode, below, starts another screen
        // and finishes this one.
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.nightmodemn);
        assertEquals(FBLite_Darkfb.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingMenuItemsFinishTheColourBrowserAndTakeDownItsCover() {
        // Kept as a controller so the test can drive the lifecycle on to destroy after finishing.
        ActivityController<FBLite_FbColor> back = Robolectric.buildActivity(FBLite_FbColor.class,
                new Intent().putExtra("FileName", "gold_color.css")).setup();
        shadowOf(back.get()).clickMenuItem(R.id.bk);
        assertTrue(back.get().isFinishing());
        // The cover must be dismissed once the activity has been destroyed.
        back.pause().stop().destroy();
        assertFalse(back.get().progressDialog.isShowing());
        FBLite_FbColor exit = colorScreen("gold_color.css");
        shadowOf(exit).clickMenuItem(R.id.exit);
        assertTrue(exit.isFinishing());

        ActivityController<FBLite_Darkfb> dark = Robolectric.buildActivity(FBLite_Darkfb.class).setup();
        // The dark screen is backed out at its first press, since a shadow WebView starts with no
        // history, and then gets the same cover check.
        dark.get().onBackPressed();
        dark.pause().stop().destroy();
        assertFalse(dark.get().progressDialog.isShowing());
    }

    @Test
    public void darkBrowserInjectsTheDarkStylesheetAnswersItsMenuAndWalksBack() throws Exception {
        FBLite_Darkfb activity = Robolectric.buildActivity(FBLite_Darkfb.class).setup().get();
        assertEquals(HOME, lastUrl(activity.webView));
        // Four seconds clears the dark screen's cover, as it does on the colour screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertInjects(activity, activity.webView, "black_color.css");
        assertLinkRouting(activity, activity.webView, "https://touch.facebook.com/pages", "https://notfacebook.com/");

        // The dark screen's messages item loads messages.php, unlike the colour screen's messages
        // path.
        assertMenuLoads(activity, activity.webView, R.id.msgact, HOME + "messages.php");
        assertMenuLoads(activity, activity.webView, R.id.frensonline, HOME + "buddylist");
        shadowOf(activity).clickMenuItem(R.id.nightmodemn);
        // Night mode here only shows a toast and starts nothing.
        assertEquals("Night mode is already Active", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).clickMenuItem(R.id.forward);
        assertEquals("No forward page available..", ShadowToast.getTextOfLatestToast());
        assertBackWalksHistoryThenCloses(activity, activity.webView);
    }

    @Test
    public void whatsappWebUsesADesktopAgentInjectsItsStylesheetAndWalksBack() throws Exception {
        FBLite_WhatsWebActivity activity = Robolectric.buildActivity(FBLite_WhatsWebActivity.class).setup().get();
        assertEquals(activity.getString(R.string.whatsapp_web_url), lastUrl(activity.webView));
        // The user agent must equal the string resource's value.
        assertEquals(activity.getString(R.string.user_agent_string),
                activity.webView.getSettings().getUserAgentString());
        assertInjects(activity, activity.webView, "style.css");
        // Here the host kept in the view is the chat web host, so each screen routes links against
        // its own site.
        assertLinkRouting(activity, activity.webView, "https://web.whatsapp.com/send", "https://notwhatsapp.com/");
        assertBackWalksHistoryThenCloses(activity, activity.webView);
    }
}
