// Stand-in for the ad service's banner view (the ad service is not rebuilt here): an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.c.b.a.a.e;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner; there is no ad server, so nothing is shown. */
    public void a(e request) {
    }
}
