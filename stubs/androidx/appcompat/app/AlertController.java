// Stand-in for AppCompat's alert controller (AppCompat is not served here): only its parameters.
package androidx.appcompat.app;

public class AlertController {

    /** The parameters of an alert dialog. */
    public static class b_2 {
        /** Title. */
        public CharSequence f;
        /** Message. */
        public CharSequence h;
        /** Whether back and a tap outside cancel the dialog. */
        public boolean i = true;
    }
}
