/*
 * Robolectric tests for the direct-chat screen. Each test builds a fresh activity, types a number
 * into its field and clicks check, then reads the started intent, the latest toast or the latest
 * dialog from Robolectric's shadows. Whether the chat app counts as installed depends only on
 * installWhatsapp registering its package with the shadow package manager, so a test that skips
 * that call exercises the not-installed path.
 */
package com.fb.facebooklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FBLiteCheckNumberActivityTest {

    /**
     * Runs the full create, start and resume lifecycle, so views and click listeners exist before
     * a test touches them.
     */
    private static FBLiteCheckNumberActivity launch() {
        return Robolectric.buildActivity(FBLiteCheckNumberActivity.class).setup().get();
    }

    /**
     * The text is set before the click so the handler reads it at click time; passing an empty
     * string exercises the error dialog.
     */
    private static void check(FBLiteCheckNumberActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.edit_mobile_num)).setText(number);
        activity.findViewById(R.id.check).performClick();
    }

    /**
     * Registering only a package name is enough for the shadow package manager to report the app
     * as installed; no activity or launch intent is attached.
     */
    private static void installWhatsapp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    @Test
    public void aNumberBecomesAChatLinkWithTheLocaleCountryCode() {
        installWhatsapp();
        // Each row holds a locale qualifier, a typed number and the expected link. The India row
        // expects 91 put before the ten digits with the space dropped, giving 919876543210; the US
        // row drops the dashes and puts 1 first.
        String[][] cases = {
                {"en-rIN", "98765 43210", "https://api.whatsapp.com/send?phone=919876543210"},
                {"en-rUS", "202-555-0123", "https://api.whatsapp.com/send?phone=12025550123"}};
        for (String[] c : cases) {
            // Qualifiers must change before launch, because the picker reads the country from the
            // configuration locale once, when the views are inflated.
            RuntimeEnvironment.setQualifiers(c[0]);
            FBLiteCheckNumberActivity activity = launch();
            check(activity, c[1]);
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertEquals(c[2], chat.getDataString());
        }
    }

    @Test
    public void withoutWhatsappOnlyAToastShows() {
        FBLiteCheckNumberActivity activity = launch();
        check(activity, "9876543210");
        // No package was installed in this test, so nothing may start and only the toast text is
        // checked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldShowsACentredCancelableErrorDialog() {
        FBLiteCheckNumberActivity activity = launch();
        check(activity, "");
        // Robolectric keeps the most recently shown dialog, so this is the one raised by the empty
        // input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please Enter A Number", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // The dialog's own window attributes must carry centre gravity.
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toolbarReadsDirectChatAndItsUpArrowClosesTheScreen() {
        FBLiteCheckNumberActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Direct Chat", toolbar.getTitle().toString());
        // The up arrow has no id, so the loop picks the toolbar's ImageButton child; if there are
        // several, the last one found is used.
        ImageButton up = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = (ImageButton) toolbar.getChildAt(i);
            }
        }
        up.performClick();
        // Finishing is the observable result here, because the controller is not moved on to
        // destroy.
        assertTrue(activity.isFinishing());
    }
}
