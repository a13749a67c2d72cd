/*
 * Confirms or cancels a sex choice. The Builder's onViewClicked passes selectedSex to the callback
 * on confirm and then dismisses, while cancel only dismisses.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.drarelin.mmwq.R;

public class SexSelectDialog extends BaseDialog {

    /**
     * Receives the selection when the confirm view is clicked.
     */
    public interface SexSelectCallback {
        void onSexSelected(String sex);
    }

    public static class Builder {
        private SexSelectCallback callback;
        private Context context;
        private SexSelectDialog dialog;
        private String selectedSex;
        @Bind(R.id.wheelview)
        WheelView wheelView;

        public Builder(Context context) {
            this.context = context;
        }

        @OnClick({2131296352, 2131296919})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.cancel:
                    dismiss();
                    return;
                case R.id.sure:
                    // The callback runs before dismiss(), so it sees the dialog still open. With
                    // no callback set, the confirm click only closes the dialog.
                    if (this.callback != null) {
                        this.callback.onSexSelected(this.selectedSex);
                    }
                    dismiss();
                    return;
                default:
                    return;
            }
        }

        /**
         * Does nothing while no dialog is held. Exceptions from dismissing are ignored.
         */
        public void dismiss() {
            try {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    protected SexSelectDialog() {
        super(null);
    }
}
