// Stand-in for Glide RequestBuilder: puts its model (a Drawable) into an ImageView.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestBuilder<T> {
    private final Object model;

    public RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<T> transition(DrawableTransitionOptions transition) {
        return this;
    }

    public void into(ImageView view) {
        // The model must already be a Drawable and is set at once; Glide loads any model
        // asynchronously.
        view.setImageDrawable((Drawable) model);
    }
}
