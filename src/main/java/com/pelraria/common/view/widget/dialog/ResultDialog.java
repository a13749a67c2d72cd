/*
 * Shows a message dialog with HTML-rendered text, a confirm button and a close view. The Builder
 * must run setup() before setContent() or show(), because the dialog and the bound title are
 * created there. Clicks arrive through onViewClicked.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.drarelin.mmwq.R;

public class ResultDialog extends BaseDialog {

    public static class Builder {
        private ResultDialog dialog;
        private DialogInterface.OnClickListener listener;
        private Context context;
        @Bind(R.id.iv_title)
        TextView tvTitle;

        public Builder(Context context) {
            this.context = context;
        }

        /** Builds the dialog and binds its views. */
        public Builder setup() {
            dialog = new ResultDialog(context);
            dialog.setContentView(R.layout.pig_dialog_result);
            // Binds against the window's decor view after setContentView, so the layout's views
            // can be found.
            ButterKnife.bind(this, dialog.getWindow().getDecorView());
            return this;
        }

        /** The message, as HTML. */
        public Builder setContent(String content) {
            // Html.fromHtml turns markup such as <b>10</b> into styled text, so the number appears
            // bold.
            tvTitle.setText(Html.fromHtml(content));
            return this;
        }

        public void show() {
            dialog.show();
        }

        @OnClick({2131296350, 2131296576})
        public void onViewClicked(View view) {
            // Confirm dismisses first and then notifies the listener with which set to 0. Close
            // only dismisses.
            switch (view.getId()) {
                case R.id.btn_sure:
                    dismiss();
                    if (this.listener != null) {
                        this.listener.onClick(this.dialog, 0);
                        return;
                    }
                    return;
                case R.id.iv_close:
                    dismiss();
                    return;
                default:
                    return;
            }
        }

        /**
         * Clears dialog only after dismissing a showing one. Exceptions are ignored.
         */
        public void dismiss() {
            try {
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                    this.dialog = null;
                }
            } catch (Exception e) {
            }
        }
    }

    protected ResultDialog(Context context) {
        super(context, R.style.WeslyDialog);
    }
}
