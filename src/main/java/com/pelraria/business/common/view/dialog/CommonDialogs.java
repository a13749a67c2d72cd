package com.pelraria.business.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarelin.mmwq.R;

/**
 * The app's confirm dialog. Its callers take the action in onCancel (the OK button: download,
 * go on) and close or quit in onConfirm (the Cancel button).
 */
public class CommonDialogs {

    public interface ConfirmCallback {
        void onConfirm(String tag);

        void onCancel(String tag);
    }

    /**
     * Builds the dialog only; nothing appears until show is called on the result.
     */
    public static Confirm showConfirm(Context context, String message, String tag, ConfirmCallback callback) {
        return new Confirm(context, message, tag, callback);
    }

    /** The same dialog, which back and outside taps don't close. */
    public static Confirm showNonCancelable(Activity activity, String message, String tag, ConfirmCallback callback) {
        // The dialog can then only be closed by its buttons.
        return new Confirm(activity, message, tag, callback).setCancelable(false).setCanceledOnTouchOutside(false);
    }

    public static class Confirm {
        private final BaseDialog dialog;
        private View.OnClickListener closeListener;

        Confirm(Context context, String message, final String tag, final ConfirmCallback callback) {
            dialog = new BaseDialog(context, R.style.WeslyDialog);
            dialog.setContentView(R.layout.core_dialog_confirm);
            ((TextView) dialog.findViewById(R.id.core_confirm_message)).setText(message);
            dialog.findViewById(R.id.core_confirm_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback runs, so the dialog is already out of
                    // DialogManager when the callback starts.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel(tag);
                    }
                }
            });
            dialog.findViewById(R.id.core_confirm_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm(tag);
                    }
                }
            });
            // The close button calls neither callback method, only the close listener.
            dialog.findViewById(R.id.core_confirm_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Read at click time, so a listener set after construction still takes effect.
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                }
            });
        }

        /**
         * With the default of true, the back key closes the dialog without calling either callback
         * method.
         */
        public Confirm setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Confirm setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /** The text of the OK button (the one that calls onCancel). */
        public Confirm setConfirmText(String text) {
            ((TextView) dialog.findViewById(R.id.core_confirm_ok)).setText(text);
            return this;
        }

        /** The text of the Cancel button (the one that calls onConfirm). */
        public Confirm setCancelText(String text) {
            ((TextView) dialog.findViewById(R.id.core_confirm_cancel)).setText(text);
            return this;
        }

        public Confirm setOnCloseClickListener(View.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        /**
         * Goes through BaseDialog.show, which also registers the dialog with DialogManager under
         * its context.
         */
        public void show() {
            dialog.show();
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        /**
         * Also removes the dialog from DialogManager; neither callback is called.
         */
        public void dismiss() {
            dialog.dismiss();
        }
    }
}
