// Stand-in for Volley's Volley: makes the request queue for a context.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        // Volley also starts the queue and gives it a disk cache; nothing here needs starting.
        return new RequestQueue(context);
    }
}
