/*
 * Stops an EditText from offering text selection, cursor handles and the copy and paste action
 * mode.
 */
package com.pelraria.busniess.handsgo.utils;

import android.annotation.SuppressLint;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class EditTextHelper {

    @SuppressLint("ClickableViewAccessibility")
    public static void disableTextSelection(EditText editText) {
        if (editText == null) {
            return;
        }
        try {
            // Returning true consumes the long press, so the default selection start never runs.
            editText.setOnLongClickListener(v -> consumeLongClick(v));
            editText.setLongClickable(false);
            // A touch listener runs before the view's own touch handling, so the Editor flags are
            // switched off before this touch reaches the EditText.
            editText.setOnTouchListener((v,event) -> handleTouch(editText,v,event));
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here cancels the action mode, so the selection toolbar never
                    // appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean handleTouch(EditText editText,View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            disableEditorControllers(editText);
            // Returning false on every event lets the EditText still take focus and place the
            // cursor normally.
            return false;
        }else {
            return false;
        }
    }

    private static void disableEditorControllers(EditText editText) {
        try {
            // Disable the insertion (cursor handle) controller.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, false);

            // Disable the selection controller。
            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editor, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean consumeLongClick(View v) {
        return true;
    }
}
