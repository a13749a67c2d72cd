/*
 * Builds a dialog pinned to the bottom of the screen that offers two choices and a cancel button,
 * and reports the tapped choice through SexTextListener. A caller makes a Builder, calls create,
 * may set the listener, then calls showDialog; the Builder owns the dialog and the bound views.
 * Either choice notifies the listener and then dismisses, while cancel dismisses and calls
 * EventReporter.sendEvent. Every dismissal passes through onDismissed, which unbinds the views.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class SexTypeDialog extends BaseDialog {

    public interface SexTextListener {
        void onSelect(String sex);
    }

    private SexTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private SexTypeDialog dialog;

        @Bind(R.id.tv_man)
        TextView tv_man;//男
        @Bind(R.id.tv_woman)
        TextView tv_woman;//女
        @Bind(R.id.cancel)
        TextView tvCancel;//取消

        /**
         * Read at click time, so it may be set before or after create; when it is null, a choice
         * just closes the dialog.
         */
        private SexTextListener listener;//监听器

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new SexTypeDialog(context, R.style.defaultDialogTheme);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.dialog_sex_text_layout, null);
            // The content spans the full window width and is only as tall as its rows need.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getWindowWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(v, params);
            Window window = dialog.getWindow();

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PopupAnimBottom);
            }
            dialog.setCanceledOnTouchOutside(true);
            // Must come before the listener wiring below, because the three view fields stay null
            // until binding.
            ButterKnife.bind(this, v);


            dialog.setOnDismissListener(this::onDismissed);
            tvCancel.setOnClickListener(this::onCancelClicked);
            tv_man.setOnClickListener(this::onManClicked);
            tv_woman.setOnClickListener(this::onWomanClicked);
            return this;
        }

        /**
         * Runs on any dismissal, including outside taps. Its dismissDialog call finds the dialog
         * no longer showing and does nothing, and unbinding nulls the view fields so the builder
         * stops holding the layout.
         */
        private void onDismissed(DialogInterface dialog) {
            dismissDialog();
            unbindViews();
        }

        private void onCancelClicked(View view) {
            dismissDialog();
            EventReporter.sendEvent("", null, "", "", "", "");
        }

        private void onManClicked(View view) {
            if (listener != null) {
                listener.onSelect("");
            }
            dismissDialog();
        }

        private void onWomanClicked(View view) {
            if (listener != null) {
                listener.onSelect("");
            }
            dismissDialog();
        }


        /**
         * Returns false before create has run, so dismissDialog does nothing on a builder that has
         * not been created.
         */
        public boolean isShowing() {
            if (null == dialog) {
                return false;
            }
            return dialog.isShowing();
        }

        private void unbindViews() {
            try {
                ButterKnife.unbind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void dismissDialog() {
            try {
                if (isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Does nothing until create has made the dialog; any exception from show is swallowed.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }

        public void setOnSexTextListener(SexTextListener listener) {
            this.listener = listener;
        }
    }

}
