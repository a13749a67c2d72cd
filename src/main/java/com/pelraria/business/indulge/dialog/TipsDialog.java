/*
 * Dialog built on BaseDialog that can hold a one-shot listener, run when the dialog's window
 * detaches. The listener gets a null dialog and 0, and is cleared right after so it never fires
 * twice. The nested Builder currently only keeps a Context.
 */
package com.pelraria.business.indulge.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.pelraria.business.common.view.dialog.BaseDialog;

/**
 * 通用提示框
 */
public class TipsDialog extends BaseDialog {
    private DialogInterface.OnClickListener detachedListener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after the call drops the reference, so a later detach does nothing.
        if (detachedListener != null) {
            detachedListener.onClick(null, 0);
            detachedListener = null;
        }
    }

    private void setDetachedListener(DialogInterface.OnClickListener detachedListener) {
        this.detachedListener = detachedListener;
    }

    protected TipsDialog() {
        super(null);
    }

    static public class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

    }

}
