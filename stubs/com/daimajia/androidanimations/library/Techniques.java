// Stand-in for AndroidViewAnimations' Techniques: the shake, as horizontal offsets in pixels.
package com.daimajia.androidanimations.library;

public enum Techniques {
    Shake(0, 25, -25, 25, -25, 15, -15, 6, -6, 0);

    final float[] offsets;

    Techniques(float... offsets) {
        this.offsets = offsets;
    }
}
