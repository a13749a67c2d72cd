package com.pelraria.lib.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Solid rounded rectangles.
 */
public class DrawableUtils {

    /**
     * The radius is in pixels and applies to all four corners.
     */
    public static GradientDrawable createRoundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable createRoundDrawable(int color, int radius) {
        return createRoundRect(color, radius);
    }
}
