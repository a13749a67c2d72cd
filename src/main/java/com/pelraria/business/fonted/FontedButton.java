/*
 * Button that applies the shared asset typeface when created in code, if that font loaded.
 */
package com.pelraria.business.fonted;

import android.content.Context;
import android.widget.Button;

public class FontedButton extends Button {
    public FontedButton(Context context) {
        super(context);
        if (FontHolder.fontTypeface != null) {
            setTypeface(FontHolder.fontTypeface);
        }
    }

}
