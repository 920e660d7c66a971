// Stand-in for Volley StringRequest: method, URL and the listeners for its answer.
package com.android.volley.toolbox;

import com.android.volley.Response;

public class StringRequest {
    public final int method;
    public final String url;
    public final Response.Listener<String> listener;
    public final Response.ErrorListener errorListener;

    // method 0 is GET, 1 is POST.
    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
