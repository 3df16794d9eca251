package com.ixravan.modius.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the forum calls, made on the application context.
 */
public class ApiRequestQueue {
    private static ApiRequestQueue mInstance;
    private final RequestQueue mRequestQueue;

    private ApiRequestQueue(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized ApiRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ApiRequestQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * The tag lets cancelAll(tag) on the queue drop the request later.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public void cancelAll() {
        mRequestQueue.cancelAll(request -> true);
    }
}
