// Stand-in for the ad service's interstitial ad (the ad service is not rebuilt here). There is no
// ad server: a load fills at once, and a show closes the ad at once.
package b.c.b.a.a;

import android.content.Context;

public class j {
    /** How many times the ad has been shown. */
    public int shown;
    private boolean loaded;
    private c_2 listener;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(e request) {
        loaded = true;
    }

    public void a(c_2 adListener) {
        listener = adListener;
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which is then closed at once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown++;
        if (listener != null) {
            listener.a();
        }
    }
}
