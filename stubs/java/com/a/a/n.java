// Stand-in for the HTTP request queue library's request (obfuscated name), handing on to Volley.
package com.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public abstract class n<T> extends Request<T> {
    private final p.b<T> listener;

    public n(int method, String url, p.b<T> listener, p.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void a(Object tag) {
        setTag(tag);
    }

    public void a(d retryPolicy) {
        setRetryPolicy(retryPolicy);
    }

    protected static String text(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.a(response);
    }
}
