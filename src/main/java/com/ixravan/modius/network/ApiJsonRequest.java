/*
 * Volley JSON request that can add form-encoded query parameters to GET URLs and always sends an
 * Accept-Language header. The constructors store the method, URL, optional headers and optional
 * params that the overrides read later. getUrl appends the encoded params only for GET requests.
 * getHeaders fills in the language header on demand. parseNetworkResponse decodes the body with
 * the response's charset and turns an empty body into a successful null result instead of a parse
 * error.
 */
package com.ixravan.modius.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixravan.modius.utils.LocaleHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
    private static final String TAG = ApiJsonRequest.class.getSimpleName();
    /**
     * Kept here because getUrl must know whether the request is a GET before it appends params.
     */
    private final int method;
    /**
     * Not final because getHeaders creates the map on first use when none was supplied.
     */
    private Map<String, String> headers;
    private final Map<String, String> params;
    private final String url;

    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Takes a JSON body and headers; params stay null, so getUrl returns the URL unchanged.
     */
    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, Map<String, String> headers,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.method = method;
        this.headers = headers;
        this.url = url;
        this.params = null;
    }

    /**
     * Sends an empty JSONObject as the body; the params only reach the server as a query string,
     * and only when method is GET.
     */
    public ApiJsonRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, new JSONObject(), listener, errorListener);
        this.method = method;
        this.headers = headers;
        this.params = params;
        this.url = url;
    }

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.method = method;
        this.url = url;
        this.headers = null;
        this.params = null;
    }

    public ApiJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        // A null body selects GET and any body selects POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    /**
     * Turn GET parameters into application/x-www-form-urlencoded
     */
    private String mapToQueryString(Map<String, String> map) {
        // A null or empty map yields an empty string, so getUrl leaves the URL as it is.
        if (map == null || map.size() < 1) {
            return "";
        }

        try {

            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Separator goes before every pair except the first.
                if (list.length() > 0) {
                    list.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so {"q": "a b"} becomes q=a+b. A null
                // value would reach URLEncoder.encode, so each value needs to be non-null.
                list.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // The leading ? is added after the loop, so the base URL is expected to carry no query
            // string of its own.
            return list.insert(0, "?").toString();
        } catch (UnsupportedEncodingException e) {
            // On encoding failure the params are dropped and the bare URL is used.
            Log.e(TAG, "Cannot encode query params -> " + map.toString());
            return "";
        }
    }

    @Override
    public String getUrl() {
        String url = this.url;
        // For non-GET methods the params are ignored here.
        if (this.method == Method.GET && params != null)
            url += mapToQueryString(params);
        return url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The created map is kept in the field, so later calls reuse it.
        if (headers == null) {
            headers = new HashMap<>();
        }

        // A caller-supplied Accept-Language is left alone. Otherwise it is added to the caller's
        // own map, which changes that map in place.
        if (!headers.containsKey(ACCEPT_LANGUAGE)) {
            headers.put(ACCEPT_LANGUAGE, LocaleHelper.getAcceptLanguageHeaderValue());
        }

        return (headers == null) ? super.getHeaders() : headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the response's Content-Type header and falls back to utf-8
            // when none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // An empty body succeeds with a null JSONObject, so listeners must handle null. Cache
            // headers come from the response in both cases.
            return Response.success(jsonString.length() > 0 ? new JSONObject(jsonString) : null,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Charset or JSON failures are returned as ParseError, which reaches the error
            // listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
