/*
 * Shows a waiting dialog that cannot be cancelled while a directed game invitation is pending,
 * with a countdown of about 30 seconds that cancels the invitation when it runs out. The Builder
 * owns all of the work: create inflates and binds the layout and starts the timer, showDialog
 * displays the dialog and subscribes to AppChangeNotifier, and update reacts to app events by
 * closing the dialog or handing off to GameInviteModifyDialog. Closing through dismissDialog
 * triggers onDismissed and then release, which unbinds the views, cancels the timer and
 * unsubscribes. Call create before showDialog, because until then dialog is null and showDialog
 * does nothing.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.handsgo.bean.CommonInstructionsBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationRuleBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameParamsBean;
import com.pelraria.busniess.handsgo.bean.RoomIdBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

public class GameInviteProgressDialog extends BaseDialog {

    private GameInviteProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements Observer {

        private GameInviteProgressDialog dialog;
        private Context context;

        private DialogInterface.OnDismissListener dismissListener;
        /**
         * The invitation being waited on. sendCancel and update read its room id and both account
         * ids, and create reads its extraInfo for the nickname.
         */
        DirectedInvitationBean invitation;
        /**
         * Kept so that release can cancel the countdown however the dialog is closed.
         */
        CountDownTimer timer;
        @Bind(R.id.tv_tips)
        public TextView tv_tips;
        @Bind(R.id.tv_progress_text)
        public TextView tv_progress_text;
        @Bind(R.id.progress_bar)
        public ProgressBar progress_bar;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds the window at full screen width and content height, centered, with an 80% dim
         * behind it. The back button and outside touches are blocked, so the wait ends only
         * through sendCancel or an event. The countdown starts here rather than in showDialog, so
         * it runs from the moment the dialog is created.
         */
        public Builder create(DirectedInvitationBean invitation) {
            this.invitation = invitation;
            dialog = new GameInviteProgressDialog(context, R.style.CommonDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_invite_progress_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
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
            // Binding has to come before the tips text below, because tv_tips stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, view);
            dialog.setOnDismissListener(dialog -> {
                onDismissed(dialog);
            });
            // The nickname goes in its own orange font span between two dark-grey fragments.
            // Without extraInfo, the layout's default text stays.
            if (invitation != null && invitation.extraInfo != null) {
                tv_tips.setText(Html.fromHtml("<font color='#333333'>正在向 </font>" + "<font color='#F36D2A'>" + invitation.extraInfo.nickName + "</font>" + "<font color='#333333'> 发起对局申请...</font>"));
            }
            startCountdown();
            return this;
        }

        private void onDismissed(DialogInterface dialog) {
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(dialog);
            }
            release();
        }

        /**
         * 30999 ms with 1000 ms ticks, and integer division keeps the first tick at 30. For
         * example, at millisUntilFinished 30990 the text shows 30 and progress is
         * (30999-30990)/1000 = 0; at 15500 the text shows 15 and progress is 15.
         */
        public void startCountdown() {
            timer = new CountDownTimer(30999, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // release has nulled these fields through unbind, so a tick that was already
                    // queued would otherwise touch a null view.
                    if (tv_progress_text == null || progress_bar == null) return;
                    tv_progress_text.setText(millisUntilFinished / 1000 + "");
                    progress_bar.setProgress((int) ((30999 - millisUntilFinished) / 1000));
                }

                @Override
                public void onFinish() {
                    sendCancel();
                }
            };
            timer.start();
        }

        @OnClick({R.id.bt_cancel, R.id.iv_close})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_cancel:
                case R.id.iv_close:
                    sendCancel();
                    break;
            }
        }

        /**
         * Sends the room id bean through sendRoomEnter, then a common instruction carrying
         * DuelHallState.cancelInvitation to the other party, then closes the dialog. When
         * invitation is null, the room fields stay unset.
         */
        public void sendCancel() {
            RoomIdBean roomIdBean = new RoomIdBean();
            if (invitation != null) {
                roomIdBean.roomId = invitation.roomId;
                roomIdBean.inviterAccid = invitation.inviterAccid;
            }
            WebSocketRequests.sendRoomEnter(roomIdBean);
            String myAccid = AccountManager.getInstance(context).getAccid();
            CommonInstructionsBean commonInstructionsBean = new CommonInstructionsBean();
            commonInstructionsBean.messageType = "2";
            commonInstructionsBean.isNotIncludeMe = "1";
            // Picks the other side as the target. If my accid is A and invitation.inviterAccid is
            // A, the target is invitedAccid; otherwise, including when my accid is null, it is
            // inviterAccid.
            commonInstructionsBean.targetId = (myAccid == null ? false : myAccid.equals(invitation.inviterAccid)) ? invitation.invitedAccid : invitation.inviterAccid;
            commonInstructionsBean.data = new CommonInstructionsBean.DataBean(DuelHallState.cancelInvitation);
            WebSocketRequests.sendCommonInstruction(commonInstructionsBean);
            dismissDialog();
        }

        /**
         * Exceptions are caught and printed, so a failure here does not escape the dismiss
         * listener.
         */
        private void release() {
            try {
                ButterKnife.unbind(this);
                if (timer != null)
                    timer.cancel();
                AppChangeNotifier.getInstance().deleteObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Nulling the field after dismiss makes later calls no-ops. The cancel button, the timer
         * and events can each reach here without dismissing twice.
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

        /**
         * The Builder starts observing only once the dialog is shown, and release stops it.
         */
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
            // Events that arrive after the hosting activity is gone are dropped, since every
            // branch opens or closes dialogs or shows toasts.
            if (ActivityUtils.isActivityDestroyed(context)) return;
            AppEvent event = (AppEvent) arg;
            Object data = event.getData();
            RoomIdBean roomIdBean;
            switch (event.getCode()) {
                case 48: // 对端取消
                    dismissDialog();
                    ToastUtil.showText("对方取消了对局");
                    break;
                // Shows the same toast as code 48, but first sends the room id bean through
                // sendRoomEnter, as sendCancel does.
                case 49:
                    roomIdBean = new RoomIdBean();
                    if (invitation != null) {
                        roomIdBean.roomId = invitation.roomId;
                        roomIdBean.inviterAccid = invitation.inviterAccid;
                    }
                    WebSocketRequests.sendRoomEnter(roomIdBean);
                    ToastUtil.showText("对方取消了对局");
                    dismissDialog();
                    break;
                case 44: // 被邀请者修改规则
                    // Payloads of any other type are ignored, and the dialog stays open.
                    if (data instanceof DirectedInvitationRuleBean) {
                        DirectedInvitationRuleBean bodyBean = (DirectedInvitationRuleBean) data;
                        // Builds a new invitation from the event's account, room id and its
                        // gameParams and extraInfo JSON strings parsed into beans. The inviter and
                        // invited accids are carried over from the current invitation.
                        DirectedInvitationBean targetBean = new DirectedInvitationBean();
                        targetBean.targetAccid = bodyBean.accid;
                        targetBean.gameParams = JsonUtils.fromJson(bodyBean.gameParams, GameParamsBean.class);
                        targetBean.extraInfo = JsonUtils.fromJson(bodyBean.extraInfo, ExtraInfo.class);
                        targetBean.roomId = bodyBean.roomId;
                        targetBean.inviterAccid = invitation.inviterAccid;
                        targetBean.invitedAccid = invitation.invitedAccid;
                        GameInviteModifyDialog.Builder builder = new GameInviteModifyDialog.Builder(context).bindInvitation(targetBean, true);
                        builder.showDialog();
                        dismissDialog();
                    }
                    break;
                case 43:
                    dismissDialog();
                    break;
            }
        }
    }
}
