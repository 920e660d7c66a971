// Stand-in for Glide's Glide: the entry point that hands out request managers.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class Glide {
    private static Glide instance;

    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        // Makes a fresh manager on each call; Glide reuses one per context and ties it to that
        // context's lifecycle.
        return new RequestManager();
    }

    public static class RequestManagerRetriever {
        public RequestManager get(Activity activity) {
            return new RequestManager();
        }
    }

    // Starts a load of one model (a Drawable).
    public static class RequestManager {
        public RequestBuilder<Drawable> load(Object model) {
            return new RequestBuilder<Drawable>(model);
        }
    }
}
