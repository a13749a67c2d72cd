package com.pelraria.busniess.handsgo.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Passes keyboard edits on to the editor, leaving out characters beyond the basic plane
 * (emoji and other surrogate pairs) that a name field cannot hold.
 */
public class LimitInputConnection extends InputConnectionWrapper {

    public LimitInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return super.commitText(limit(text), newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return super.setComposingText(limit(text), newCursorPosition);
    }

    private static CharSequence limit(CharSequence text) {
        if (text == null) {
            // null is passed on unchanged.
            return null;
        }
        StringBuilder kept = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Drops both halves of each pair, and a lone surrogate too: "a😀b" (4 chars) becomes
            // "ab".
            if (!Character.isSurrogate(c)) {
                kept.append(c);
            }
        }
        // Hands back the original when nothing was dropped, keeping any spans the keyboard
        // attached.
        return kept.length() == text.length() ? text : kept;
    }
}
