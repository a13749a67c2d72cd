/*
 * Shows a centred dialog as wide as the screen, which closes on its cancel image or an outside
 * touch. The Builder's create() inflates and binds the layout and wires the listeners before
 * show() displays it. show() and dismiss() each report one event through EventReporter, and the
 * dismiss listener unbinds the view field.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class RankRulesDialog extends BaseDialog {
    private RankRulesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private RankRulesDialog dialog;
        private Context context;
        @Bind(R.id.cancel)
        ImageView cancel;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * cancel is null until ButterKnife.bind runs, so its click listener must be set after the
         * bind call.
         */
        public Builder create() {
            this.dialog = new RankRulesDialog(this.context, R.style.defaultDialogTheme);
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_rank_rules, null);
            this.dialog.setContentView(contentView, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(this.context), -2));
            Window dialogWindow = this.dialog.getWindow();
            WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
            // Background dim of 0.8, on the 0 to 1 scale.
            lp.dimAmount = 0.8f;
            lp.gravity = 17;
            this.dialog.getWindow().setAttributes(lp);
            this.dialog.getWindow().addFlags(2);
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
            }
            this.dialog.setCanceledOnTouchOutside(true);
            ButterKnife.bind(this, contentView);
            this.dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
            this.cancel.setOnClickListener(v -> onCancelClick(v));
            return this;
        }

        /**
         * Runs after the dialog closes by any route. isShowing() is then normally false, so
         * dismiss() neither closes it again nor sends a second event.
         */
        private void onDialogDismiss(DialogInterface dialog) {
            dismiss();
            unbind();
        }

        private void onCancelClick(View v) {
            dismiss();
        }

        public boolean isShowing() {
            return this.dialog != null && this.dialog.isShowing();
        }

        private void unbind() {
            try {
                ButterKnife.unbind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The event is sent only when a showing dialog is dismissed. A call on a closed or
         * never-created dialog reports nothing, and exceptions are ignored.
         */
        public void dismiss() {
            try {
                if (isShowing()) {
                    this.dialog.dismiss();
                    EventReporter.sendEvent("", null, "", "", "", "");
                }
            } catch (Exception e) {
            }
        }

        /**
         * Reports one event after each show of a created dialog. Before create() it does nothing.
         */
        public void show() {
            try {
                if (this.dialog != null) {
                    this.dialog.show();
                    EventReporter.sendEvent("", null, "", "", "", "");
                }
            } catch (Exception ex) {
            }
        }
    }
}
