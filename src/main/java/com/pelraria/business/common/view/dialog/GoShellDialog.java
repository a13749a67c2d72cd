package com.pelraria.business.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.drarelin.mmwq.R;

/**
 * The popup that shows shells won; OK closes it and tells the listener.
 */
public class GoShellDialog extends BaseDialog {

    public GoShellDialog(Context context) {
        super(context, R.style.WeslyDialog);
    }

    public static class Builder {
        public interface DismissListener {
            void onDismiss();
        }

        private final Context context;
        private GoShellDialog dialog;
        private TextView text;
        private DismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Call this before setText or show. It creates the dialog and finds the text view they
         * use, and both would throw without it.
         */
        public Builder build() {
            dialog = new GoShellDialog(context);
            dialog.setContentView(R.layout.core_dialog_go_shell);
            text = (TextView) dialog.findViewById(R.id.core_shell_text);
            // OK only dismisses the dialog; the dismiss listener below does the rest.
            dialog.findViewById(R.id.core_shell_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // This runs on every close, whether from OK or a cancel, so the listener hears each
            // close once.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            return this;
        }

        /**
         * The listener can be set before or after build(), because the dismiss callback reads the
         * field only when it fires.
         */
        public Builder setDismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setText(String value) {
            text.setText(value);
            return this;
        }

        public boolean isShowing() {
            // Returns false before build() has created the dialog.
            return dialog != null && dialog.isShowing();
        }

        public void show() {
            dialog.show();
        }
    }
}
