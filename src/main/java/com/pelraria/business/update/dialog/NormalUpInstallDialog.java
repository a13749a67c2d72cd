/*
 * Dialog class plus a Builder that holds a listener and a dialog reference and defines a click
 * handler for close and confirm clicks.
 */
package com.pelraria.business.update.dialog;

import android.content.Context;
import android.view.View;

import com.pelraria.business.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.update.common.UpdateListener;

public class NormalUpInstallDialog extends BaseDialog {

    public NormalUpInstallDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private UpdateListener listener;

        /**
         * Package-private; the click handler dismisses this instance, so it must be set before a
         * click arrives.
         */
        NormalUpInstallDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Calls the listener before dismissing; with no listener set, a click neither notifies nor
         * dismisses.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.im_close_comment) {
                    if (listener != null) {
                        listener.onCancel();
                        dialog.dismiss();
                    }
                } else if (v.getId() == R.id.btn_ok) {
                    if (listener != null) {
                        listener.onConfirm();
                        dialog.dismiss();
                    }
                }

            }

        };

    }

}
