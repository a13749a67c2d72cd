package com.pelraria.business.common.view.dialog;

import android.content.Context;

/**
 * Builds the loading dialogs.
 */
public class DialogFactory {

    /**
     * Neither the back key nor a tap outside closes this dialog, so the caller must always dismiss
     * it.
     */
    public static ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The back key closes this dialog, but a tap outside still does not.
     */
    public static ProgressDialog createCancelable(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context, message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
