// Stand-in for the ads SDK's interstitial ad (obfuscated name). There is no ad network: it counts as loaded once
// a request was loaded, and showing it reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private boolean loaded;
    private a_2 listener;

    public g(Context context) {
    }

    /** Sets the ad unit id, which names no real unit here. */
    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    /** Shows the ad. */
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }
}
