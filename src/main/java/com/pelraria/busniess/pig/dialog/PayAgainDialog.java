/*
 * Dialog offering an "again" action, driven through its nested Builder. Clicks on the two image
 * views reach onViewClicked, which either records the again choice and notifies the AgainListener,
 * or just closes. Both paths end in dismissDialog, which releases the dialog reference.
 */
package com.pelraria.busniess.pig.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.drarelin.mmwq.R;

/**
 * description:再来一次dialog
 */
public class PayAgainDialog extends BaseDialog {

    protected PayAgainDialog() {
        super(null);
    }

    public interface AgainListener {
        void onAgain();
    }

    public static class Builder {
        private Context context;
        private PayAgainDialog dialog;
        /**
         * May be null; onViewClicked checks it before calling onAgain.
         */
        private AgainListener listener;
        /**
         * Becomes true on the first iv_again click and is never reset in this class.
         */
        private boolean againClicked = false;

        public Builder(Context context) {
            this.context = context;
        }

        @OnClick({R.id.iv_again, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_again:
                    // The flag and the listener callback both run before dismissDialog, so they
                    // happen even if dismissing fails.
                    againClicked = true;
                    if (listener != null) {
                        listener.onAgain();
                    }
                    dismissDialog();
                    break;
                case R.id.iv_close:
                    dismissDialog();
                    break;
            }
        }

        /**
         * Dismisses only when a dialog is held, then clears the field, so a second call does
         * nothing. Any exception thrown while dismissing is caught and ignored, and in that case
         * the field is not cleared.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }
    }
}
