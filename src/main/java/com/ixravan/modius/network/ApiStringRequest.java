/*
 * Volley string request whose only change is to send the caller's header map. When no map was
 * given, it falls back to StringRequest's own headers.
 */
package com.ixravan.modius.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ApiStringRequest extends StringRequest {
    private final Map<String, String> headers;

    public ApiStringRequest(int method, String url, Map<String, String> headers,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return (headers == null) ? super.getHeaders() : headers;
    }
}
