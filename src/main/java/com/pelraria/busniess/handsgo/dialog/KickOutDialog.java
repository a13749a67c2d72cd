/*
 * Shows a centered, dimmed dialog for one live chat participant, letting the user change that
 * person's channel attributes through LiveRoomManager. Builder.show reads the nickname and the
 * blacklist status from the LiveChatBean, builds and binds the dialog, and fills the name and the
 * left button's label; showDialog then displays it. The left button sets the "blackList" attribute
 * for the participant's accid, and the right button sets another attribute for the same accid.
 * Each of these actions also dismisses the dialog, which unbinds the views.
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

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.manager.LiveRoomManager;
import com.drarelin.mmwq.R;

/**
 * 禁言踢出面板
 */
public class KickOutDialog extends BaseDialog {


    private KickOutDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_left)
        public TextView tv_left;
        @Bind(R.id.tv_right)
        public TextView tv_right;

        private String nickName;
        /**
         * Read once in show from LiveRoomManager's blacklist and never updated while the dialog is
         * open.
         */
        private boolean blocked;

        private KickOutDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private LiveChatBean chatBean;


        public Builder(Context context) {
            this.context = context;

        }

        /**
         * chatBean must not be null, because its fields are read right away and the click handlers
         * use it later.
         */
        public Builder show(LiveChatBean chatBean) {
            this.chatBean = chatBean;
            nickName = chatBean.nickName;
            blocked = LiveRoomManager.getInstance().isInBlackList(chatBean.accid);

            dialog = new KickOutDialog(context, R.style.WeslyDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_kick_out_layout, null);
            // Uses a fixed width from the dp_310 dimension, with the height following the layout.
            int width = context.getResources().getDimensionPixelSize(R.dimen.dp_310);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            Window mWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f;// 背景透明度
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (mWindow != null) {
                mWindow.setGravity(Gravity.CENTER);
            }
            // Binding must come before the setText calls that follow, which write to the bound
            // fields.
            ButterKnife.bind(this, view);
            dialog.setOnDismissListener(dialogInterface -> onDismiss(dialogInterface));
            tv_name.setText(nickName + "");
            tv_left.setText(blocked ? "" : "");

            return this;
        }

        /**
         * Calls the optional listener first, then clears the bound views.
         */
        private void onDismiss(DialogInterface arg0) {
            if (dismissListener != null) {
                dismissListener.onDismiss(arg0);
            }
            unbind();
        }

        @OnClick({R.id.iv_close, R.id.tv_left, R.id.tv_right})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.tv_left:
                    // This uses the chatBean saved by show, so a click can only come after show.
                    LiveRoomManager.getInstance().setChannelAttribute("blackList", chatBean.accid, null);
                    dismiss();
                    break;
                case R.id.tv_right:
                    LiveRoomManager.getInstance().setChannelAttribute("", chatBean.accid, null);
                    dismiss();
                    break;
            }
        }


        private void unbind() {
            ButterKnife.unbind(this);
        }


        public void dismiss() {
            try {
                // This only acts while the dialog is showing. A dialog that was built but never
                // shown stays referenced, and its views stay bound, because onDismiss never fires.
                // Exceptions are silently swallowed.
                if (dialog != null && dialog.isShowing()) {

                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }


        /**
         * Displays the dialog built by show, and does nothing if show has not run or dismiss has
         * already cleared it.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

}
