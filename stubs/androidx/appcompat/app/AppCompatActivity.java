// Stand-in for AppCompat's activity (AppCompat is not served here): the platform Activity, whose
// own action bar serves as the support action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public final BackDispatcher f = new BackDispatcher();

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Bar h() {
        return new Bar();
    }

    public class BackDispatcher {
        /** Runs the platform's default back handling, which closes the screen. */
        public void a() {
            AppCompatActivity.super.onBackPressed();
        }
    }

    /** The support action bar. */
    public class Bar {
        public void a(CharSequence title) {
            getActionBar().setTitle(title);
        }

        public void c(boolean showHomeAsUp) {
            getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
