// Stand-in for the HTTP request queue library's reply callbacks (obfuscated names), handing on to Volley.
package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class p {
    public interface b<T> {
        void a(T response);
    }

    public interface a extends Response.ErrorListener {
        void a(u error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(new u(error));
        }
    }
}
