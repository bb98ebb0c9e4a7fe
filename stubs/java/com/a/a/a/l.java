// Stand-in for the HTTP request queue library's queue factory (obfuscated name), handing on to Volley.
package com.a.a.a;

import android.content.Context;

import com.a.a.o;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class l {
    public static o a(Context context) {
        o queue = new o(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
