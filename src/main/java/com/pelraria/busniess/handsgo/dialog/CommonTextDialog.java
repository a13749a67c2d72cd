/*
 * Shows a centred, dimmed dialog of fixed width that displays one string. The Builder keeps the
 * text from setText(). create() inflates the layout, binds tv_text through ButterKnife, puts the
 * text into it and registers a dismiss listener that unbinds the views. show() and dismiss() then
 * act on the dialog that was built.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.drarelin.mmwq.R;

public class CommonTextDialog extends BaseDialog {

    private CommonTextDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private CommonTextDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private String text;
        /**
         * Null until ButterKnife.bind runs in create(), and null again after a dismissal, because
         * the dismiss listener unbinds it.
         */
        @Bind(R.id.tv_text)
        TextView tv_text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text){
            this.text = text ;
            return this ;
        }

        public Builder create() {
            dialog = new CommonTextDialog(context, R.style.WeslyDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_common_text_layout, null);

            // Width comes from a dimension resource while height wraps the content, so long text
            // makes the dialog taller.
            int width = context.getResources().getDimensionPixelSize(R.dimen.dp_310);


            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));


            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (dialogWindow != null) dialogWindow.setGravity(Gravity.CENTER);

            // Must run before tv_text.setText below, which would otherwise hit a null field.
            ButterKnife.bind(this,layout);

            dialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) dismissListener.onDismiss(dialog);
                unbindViews();
            });

            // The text is copied only here, so setText() must come before create(); later
            // setText() calls do not update the view.
            tv_text.setText(text);

            return this;
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();

                }
            } catch (Exception e) {
            }
        }
    }
}
