// Stand-in for the HTTP request queue library's queue (obfuscated name), handing on to Volley.
package com.a.a;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class o extends RequestQueue {
    public o(Cache cache, Network network) {
        super(cache, network);
    }

    public <T> void a(n<T> request) {
        add(request);
    }
}
