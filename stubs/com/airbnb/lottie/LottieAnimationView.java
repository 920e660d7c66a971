// Stand-in for Lottie's LottieAnimationView: an image view; there is no animation file to play.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Plays: shows the placeholder image.
    public void playAnimation() {
        // Only makes the view visible; Lottie plays its composition and leaves visibility alone.
        setVisibility(View.VISIBLE);
    }
}
