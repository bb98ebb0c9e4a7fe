// Stand-in for the HTTP request queue library's string request (obfuscated name), handing on to Volley.
package com.a.a.a;

import com.a.a.n;
import com.a.a.p;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class k extends n<String> {
    public k(int method, String url, p.b<String> listener, p.a errorListener) {
        super(method, url, listener, errorListener);
    }

    /** The form parameters of the request. */
    protected Map<String, String> n() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return n();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(text(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
