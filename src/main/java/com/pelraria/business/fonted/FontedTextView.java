/*
 * Text view that applies the shared asset typeface in each of its three constructors, so it works
 * from code and from XML inflation. It also stops drawing failures from propagating.
 */
package com.pelraria.business.fonted;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontedTextView extends TextView {
    public FontedTextView(Context context) {
        super(context);
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }

    public FontedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }

    public FontedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception thrown by the normal text drawing is caught and dropped here, so it does
        // not reach the caller of onDraw.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

        }

    }
}
