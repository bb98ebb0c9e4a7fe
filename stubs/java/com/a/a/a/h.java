// Stand-in for the HTTP request queue library's JSON array request (obfuscated name), handing on to Volley.
package com.a.a.a;

import com.a.a.n;
import com.a.a.p;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;

public class h extends n<JSONArray> {
    public h(String url, p.b<JSONArray> listener, p.a errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONArray(text(response)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
