/*
 * Infers soft-keyboard visibility from layout changes. On each global layout pass it compares the
 * root view's height with the window's visible frame, and it reports only changes to the
 * registered callback. A static helper hides the keyboard for a given view's window.
 */
package com.pelraria.business.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardVisibilityChangeListener {
        void onKeyboardVisibilityChanged(boolean isKeyboardVisible);
    }

    private OnKeyboardVisibilityChangeListener listener;
    private static HashMap<OnKeyboardVisibilityChangeListener, KeyboardVisibilityListener> instances = new HashMap<>();

    private Boolean lastKeyboardVisible;
    private View rootView;
    private float density;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // This is the hidden height in dp. For example, a root 2400 px tall with a 1500 px visible
        // frame at density 3 gives 300, which exceeds the 200 dp threshold and counts as visible.
        float heightDiff = (rootView.getRootView().getHeight() - (rect.bottom - rect.top)) / density;
        boolean isKeyboardVisible = heightDiff > 200;
        // lastKeyboardVisible starts as null, so the first pass always reports; after that, only a
        // flip fires the callback.
        if (listener != null && (lastKeyboardVisible == null || isKeyboardVisible != lastKeyboardVisible)) {
            this.lastKeyboardVisible = isKeyboardVisible;
            listener.onKeyboardVisibilityChanged(isKeyboardVisible);
        }
    }

    public static void hideKeyboard(View editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
