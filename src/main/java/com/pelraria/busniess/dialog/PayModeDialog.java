/*
 * Lets a pay-mode dialog report which payment option the user picked. The nested builder receives
 * clicks on two payment views and a close view, flags that a payment was chosen, and forwards the
 * choice to a registered callback. Closing goes through dismissDialog, which tolerates an absent
 * dialog and swallows any exception from dismissing.
 */
package com.pelraria.busniess.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.drarelin.mmwq.R;

public class PayModeDialog extends BaseDialog {
    public static class Builder {
        private Context context;
        private PayModeDialog dialog;
        /**
         * Set once either payment option is clicked; nothing here resets it.
         */
        private boolean paid = false;
        private PayModeCallback listener;
        @Bind(R.id.tv_text)
        TextView tv_text;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Payment clicks leave the dialog open. When no listener is set, they do nothing beyond
         * setting the flag.
         */
        @OnClick({R.id.tv_alipay, R.id.tv_wechat, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close: {
                    dismissDialog();
                    break;
                }
                case R.id.tv_alipay: {
                    paid = true;
                    if (listener != null) {
                        listener.onAlipay();
                    }
                    break;
                }
                case R.id.tv_wechat: {
                    paid = true;
                    if (listener != null) {
                        listener.onWechat();
                    }
                    break;
                }
            }
        }

        /**
         * Clearing the reference after dismissing makes a second call a no-op.
         */
        public void dismissDialog() {
            try {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Protected, so outside code creates instances only from the same package or a subclass.
     */
    protected PayModeDialog() {
        super(null);
    }

    /**
     * One method per payment option; each payment click calls exactly one of them.
     */
    public interface PayModeCallback {
        void onAlipay();

        void onWechat();
    }


}
