// Stand-in for Glide DrawableTransitionOptions: the cross-fade (images show at once).
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {
    public DrawableTransitionOptions crossFade() {
        return this;
    }
}
