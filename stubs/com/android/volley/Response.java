// Stand-in for Volley Response: the answer and error listener types.
package com.android.volley;

public class Response {
    // Error listener.
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    // Answer listener; gets the response body as a String.
    public interface Listener<T> {
        void onResponse(T response);
    }
}
