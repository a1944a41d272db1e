// Stand-in for the ad service's entry point (the ad service is not rebuilt here).
package b.c.b.a.e.a;

import android.content.Context;

import b.c.b.a.a.w.c_2;

public class zj2 {
    private static final zj2 INSTANCE = new zj2();

    public static zj2 b() {
        return INSTANCE;
    }

    /** Initializes the ad service; there is nothing to set up here. */
    public void a(Context context, String appId, c_2 listener) {
    }
}
