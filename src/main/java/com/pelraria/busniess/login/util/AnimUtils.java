package com.pelraria.busniess.login.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small property animations of the login and practice screens.
 */
public class AnimUtils {

    public static void animateProperty(View view, String property, float... values) {
        ObjectAnimator.ofFloat(view, property, values).start();
    }

    /**
     * Both aliases animate; neither sets the value at once.
     */
    public static void animateFloat(View view, String property, float... values) {
        animateProperty(view, property, values);
    }

    public static void setProperty(View view, String property, float... values) {
        animateProperty(view, property, values);
    }

    /** Moves the view down by the given offset (px) from its place in the layout. */
    public static void applyOffsets(View view, int[] offsets) {
        // Only offsets[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
        animateProperty(view, "translationY", offsets[0]);
    }
}
