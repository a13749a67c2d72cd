/*
 * AppCompat edit field whose three constructors each apply the shared asset typeface after the
 * superclass setup, so it works whether created in code or inflated from XML.
 */
package com.pelraria.business.fonted;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class FontedEditText extends AppCompatEditText {



    public FontedEditText(Context context) {
        super(context);
        // A null typeface means the asset failed to load; the field then keeps its default font.
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }

    public FontedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }

    public FontedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }
}
