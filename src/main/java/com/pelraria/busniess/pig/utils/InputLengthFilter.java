package com.pelraria.busniess.pig.utils;

import android.text.InputFilter;

/**
 * Keeps an input to at most the given number of characters.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    /**
     * max counts chars as LengthFilter does. Longer typed or pasted text is cut to max.
     */
    public InputLengthFilter(int max) {
        super(max);
    }
}
