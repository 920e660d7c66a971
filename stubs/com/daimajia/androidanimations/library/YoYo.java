// Stand-in for AndroidViewAnimations' YoYo: plays a technique on a view for a given time.
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long millis) {
            this.duration = millis;
            return this;
        }

        /**
         * Returns nothing, unlike YoYo, whose playOn gives back a handle that can stop the
         * animation.
         */
        public void playOn(View target) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, technique.offsets);
            animator.setDuration(duration);
            animator.start();
        }
    }
}
