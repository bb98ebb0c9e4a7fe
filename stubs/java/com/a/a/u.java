// Stand-in for the HTTP request queue library's error (obfuscated name), wrapping Volley's.
package com.a.a;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u(VolleyError cause) {
        super(cause);
    }
}
