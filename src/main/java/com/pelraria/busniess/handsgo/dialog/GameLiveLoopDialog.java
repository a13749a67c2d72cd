/*
 * Shows a fixed-size dialog where the user types a text and toggles a loop flag, then passes both
 * to a LoopSendListener on send. create inflates and binds the layout, setListener supplies the
 * callback, and showDialog displays the dialog and subscribes the Builder to AppChangeNotifier.
 * Closing through dismissDialog triggers onDismissed and then release, which unbinds the views and
 * unsubscribes.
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
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtil;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

public class GameLiveLoopDialog extends BaseDialog {

    private GameLiveLoopDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements Observer {

        private GameLiveLoopDialog dialog;
        private Context context;

        private DialogInterface.OnDismissListener dismissListener;

        /**
         * ButterKnife fills these in create and release nulls them, so they are usable only while
         * the dialog is open.
         */
        @Bind(R.id.et_loop_text)
        public TextView et_loop_text;
        @Bind(R.id.tv_is_loop)
        public TextView tv_is_loop;

        /**
         * Optional; send still closes the dialog when it is null.
         */
        private LoopSendListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sizes the content to 291 by 234 dp converted to pixels and centers it with an 80% dim
         * behind it. Back-button and outside-touch cancel are disabled, so only the close, cancel
         * and send controls end the dialog.
         */
        public Builder create() {
            dialog = new GameLiveLoopDialog(context, R.style.WeslyDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_live_loop_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dp2pxRounded(291), DensityUtil.dp2pxRounded(234));
            dialog.setContentView(view, layoutParams);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.8f;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (dialogWindow != null)
                dialogWindow.setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            ButterKnife.bind(this, view);
            dialog.setOnDismissListener(dialog -> {
                onDismissed(dialog);
            });
            return this;
        }

        private void onDismissed(DialogInterface dialog) {
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(dialog);
            }
            release();
        }

        @OnClick({R.id.bt_cancel, R.id.bt_send, R.id.iv_close, R.id.tv_is_loop})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_cancel:
                case R.id.iv_close:
                    dismissDialog();
                    break;
                case R.id.bt_send:
                    if (listener != null) {
                        // The loop flag is the toggle's selected state. The tv_is_loop branch
                        // flips it on each tap, and it starts however the layout sets it.
                        boolean isRepeat = tv_is_loop.isSelected();
                        String loopText = et_loop_text.getText().toString();
                        listener.send(isRepeat, loopText);
                    }
                    // The dialog closes whether or not a listener was set, after the callback
                    // returns.
                    dismissDialog();
                    break;
                case R.id.tv_is_loop:
                    tv_is_loop.setSelected(!tv_is_loop.isSelected());
                    break;
            }
        }

        public Builder setListener(LoopSendListener listener) {
            this.listener = listener;
            return this;
        }

        private void release() {
            ButterKnife.unbind(this);
            AppChangeNotifier.getInstance().deleteObserver(this);
        }

        /**
         * Setting dialog to null after dismiss makes repeat calls harmless and keeps showDialog
         * from showing it again.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                    AppChangeNotifier.getInstance().addObserver(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void update(Observable o, Object arg) {
            if (!(arg instanceof AppEvent)) return;
            AppEvent event = (AppEvent) arg;
            Object data = event.getData();
            switch (event.getCode()) {
            }
        }
    }

    /**
     * Receives the loop flag and the typed text, which may be empty, when send is tapped.
     */
    public interface LoopSendListener {
        void send(boolean isRepeat, String loopText);
    }
}
