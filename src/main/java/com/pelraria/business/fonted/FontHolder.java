/*
 * Loads one typeface from the app's assets when the class is first used. If loading fails, the
 * typeface stays null and widgets keep their default font.
 */
package com.pelraria.business.fonted;

import android.graphics.Typeface;

import com.pelraria.business.AppContext;

public class FontHolder {

    public static Typeface fontTypeface;

    static {
        try {
            fontTypeface = Typeface.createFromAsset(AppContext.getContext().getAssets(), "settle_number.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
