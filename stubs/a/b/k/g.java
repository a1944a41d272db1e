// Stand-in for AppCompat's alert dialog (AppCompat is not served here): the platform AlertDialog.
package a.b.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class g extends AlertDialog {
    g(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a_5 = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Builds the dialog from the parameters in a_5. */
        public g a() {
            g dialog = new g(context);
            dialog.setTitle(a_5.f);
            dialog.setMessage(a_5.h);
            dialog.setCancelable(a_5.i);
            return dialog;
        }
    }
}
