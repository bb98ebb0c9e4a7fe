package com.calvaro.cakephp;

import android.app.Application;
import android.text.TextUtils;

import com.a.a.a.l;
import com.a.a.n;
import com.a.a.o;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private static AppController instance;
    private o requestQueue;

    /**
     * instance is assigned only in onCreate, so this returns null until the application object has
     * been created.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(n<T> req) {
        req.a((Object) TAG);
        getRequestQueue().a(req);
    }

    public <T> void addToRequestQueueWithTag(n<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a non-empty tag.
        req.a(TextUtils.isEmpty(tag) ? (Object) TAG : (Object) tag);
        getRequestQueue().a(req);
    }

    public o getRequestQueue() {
        // Created on first use and reused for every later request.
        if (requestQueue == null) {
            requestQueue = l.a(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
