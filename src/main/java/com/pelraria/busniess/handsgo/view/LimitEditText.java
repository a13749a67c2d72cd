/*
 * Wraps every input connection the keyboard opens on this EditText in a LimitInputConnection built
 * around the default one, so text the IME sends passes through that wrapper; both constructors
 * only delegate to EditText.
 */
package com.pelraria.busniess.handsgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class LimitEditText extends EditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        LimitInputConnection linkInput = new LimitInputConnection(connection,false);
        return linkInput;
    }
}
