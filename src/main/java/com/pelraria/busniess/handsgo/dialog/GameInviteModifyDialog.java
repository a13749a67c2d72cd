/*
 * Shows a non-cancelable dialog for an incoming game invitation or rule-change request, where the
 * invited player can edit six game settings and then accept with changes, send a modify request,
 * or reject. bindInvitation builds the dialog, fills the settings list from the received game
 * parameters through buildSettings and starts a 31-second countdown that rejects on expiry.
 * showDialog then shows the dialog and subscribes to app events. Each selection runs
 * onItemSelected, which keeps bt_center selected while every compared setting still matches the
 * invitation. Dismissal by a button, the timer or an app event runs release, which unbinds the
 * views, unsubscribes and cancels the timer.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter;
import com.pelraria.busniess.handsgo.bean.AIPracticeBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.FightingDirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.GameParamsBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.RoomIdBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Its only constructor is private, so instances come from Builder.bindInvitation, which also sets
 * the content view and window attributes.
 */
public class GameInviteModifyDialog extends BaseDialog {

    private GameInviteModifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the bound views, the received invitation, the settings adapter, the countdown and the
     * map of chosen indices. It observes AppChangeNotifier from showDialog until release.
     */
    public static class Builder implements Observer {

        private GameInviteModifyDialog dialog;
        @Bind(R.id.tv_tips)
        public TextView tv_tips;
        @Bind(R.id.recycler_view)
        public RecyclerView recycler_view;
        @Bind(R.id.tv_progress_text)
        public TextView tv_progress_text;
        @Bind(R.id.progress_bar)
        public ProgressBar progress_bar;
        @Bind(R.id.bt_center)
        public Button bt_center;

        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * The received invitation. An accept click on bt_center overwrites its gameParams with the
         * edited values before it is sent and saved.
         */
        DirectedInvitationBean invitation;
        /**
         * True when the dialog answers a rule-change request. It picks the tips text and the
         * message that rejectInvitation sends.
         */
        boolean modify;
        CountDownTimer timer;
        PracticeSettingAdapter adapter;
        /**
         * Map from setting key to the chosen option index. onClick creates it afresh on each
         * accept, and it must be non-null before collectParams writes to it.
         */
        Map<String, Integer> params;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must run before showDialog, because it creates the dialog that showDialog shows. Calling
         * it again builds a new dialog and a second timer.
         */
        public Builder bindInvitation(DirectedInvitationBean item, boolean modify) {
            invitation = item;
            this.modify = modify;
            dialog = new GameInviteModifyDialog(context, R.style.CommonDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_invite_modify_layout, null);
            // The content spans the full screen width and wraps its height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, layoutParams);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.8f;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            // Not cancelable, so the back key and outside taps do not close it; only the buttons,
            // the timer and app events do.
            dialog.setCancelable(false);
            // Binding has to happen here, before tv_tips, recycler_view and bt_center are used
            // below, since they stay null until then.
            ButterKnife.bind(this, view);
            // Every dismissal path goes through onDismiss, so release runs however the dialog
            // closes.
            dialog.setOnDismissListener(dialog -> onDismiss(dialog));

            if (item != null && item.extraInfo != null) {
                if (!modify) {
                    // The nickname is shown in orange before "invites a game"; the modify branch
                    // uses "requests a rule change" instead.
                    tv_tips.setText(Html.fromHtml("<font color='#F36D2A'>" + item.extraInfo.nickName + "</font><font color='#333333'> 邀请对局</font>"));
                } else {
                    tv_tips.setText(Html.fromHtml("<font color='#F36D2A'>" + item.extraInfo.nickName + "</font><font color='#333333'> 申请修改规则</font>"));
                }
            }
            WQLinearLayoutManager layoutManager = new WQLinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            if (item != null) {
                List<PracticeSettingBean> settingList = buildSettings(item.gameParams);
                adapter = new PracticeSettingAdapter(context, settingList);
            }
            recycler_view.setAdapter(adapter);
            adapter.setSelectedItemListener((v, pos, item2, lastOtherSubItem) -> {
                onItemSelected(item, v, pos, item2, lastOtherSubItem);
            });
            // Selected marks "unchanged": the list starts equal to the invitation, so accepting
            // does nothing until a setting is changed.
            bt_center.setSelected(true);

            // The countdown starts when the dialog is built, not when it is shown.
            startCountdown();

            return this;
        }

        private void onDismiss(DialogInterface dialog) {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
            release();
        }

        /**
         * Keeps the colour row consistent with the komi/handicap row, then compares every selector
         * row with the received parameters to set bt_center's state.
         */
        private void onItemSelected(DirectedInvitationBean directedInvitationBean, View view, int position, int item, List lastOtherSubItem) {
            if (directedInvitationBean != null && directedInvitationBean.gameParams != null) {
                // For item 5, position 8 forces row 4 to position 2 and marks position 2 as its
                // disabled option. Any other position clears the disabled state (disabledPosition
                // -1) and leaves row 4's choice alone.
                if (item == 5) {
                    if (position != 8) {
                        if (adapter.getData() != null && adapter.getData().size() > 1 && ((PracticeSettingBean) adapter.getData().get(1)).t instanceof PracticeSelectorBean) {
                            ((PracticeSelectorBean) ((PracticeSettingBean) adapter.getData().get(4)).t).disabled = false;
                            ((PracticeSelectorBean) ((PracticeSettingBean) adapter.getData().get(4)).t).disabledPosition = -1;
                            adapter.notifyItemChanged(4);
                        }
                    } else if (adapter.getData() != null && adapter.getData().size() > 1 && ((PracticeSettingBean) adapter.getData().get(1)).t instanceof PracticeSelectorBean) {
                        ((PracticeSelectorBean) ((PracticeSettingBean) adapter.getData().get(4)).t).disabled = true;
                        ((PracticeSelectorBean) ((PracticeSettingBean) adapter.getData().get(4)).t).disabledPosition = 2;
                        ((PracticeSelectorBean) ((PracticeSettingBean) adapter.getData().get(4)).t).position = 2;
                        adapter.notifyItemChanged(4);
                    }
                }
                GameParamsBean params = directedInvitationBean.gameParams;
                List<PracticeSettingBean> settings = adapter.getData();
                try {
                    // The option tables follow the row order, with the colour row left out. infos
                    // holds the received strings in the same order, with komi and handicap at
                    // indices 4 and 5.
                    String[][] list = new String[][]{DuelHallState.boardSizes, DuelHallState.battleTimes, DuelHallState.countdowns, DuelHallState.countdownTimesOptions, DuelHallState.komiValues};
                    String[] infos = new String[]{params.boardSize, params.battleTime, params.countdown, params.countdownTimes, params.komi, params.handicap};
                    // The center button stays selected (inactive) unless a setting differs from the received invitation
                    boolean checkEmpty = true;
                    if (settings != null && settings != null && settings.size() >= 5) {
                        for (int i = 0; i < settings.size(); i++) {
                            if (settings.get(i).t instanceof PracticeSelectorBean) {
                                int pos = ((PracticeSelectorBean) settings.get(i).t).position;
                                // Row 5 (komi or handicap) is compared with the komi table, index
                                // 4 of the option tables; the colour row 4 has no received value.
                                if (i == 5) {
                                    // Example: row 5 at position 3 compares komiValues[3] with the
                                    // received komi; at position 9 it compares komiValues[9] with
                                    // the received handicap.
                                    if (pos <= 7) {
                                        if (!list[4][pos].equals(infos[4])) {
                                            checkEmpty = false;
                                            break;
                                        }
                                    } else if (pos > 7) {
                                        if (!list[4][pos].equals(infos[5])) {
                                            checkEmpty = false;
                                            break;
                                        }
                                    }
                                } else if (i < 4) {
                                    if (!list[i][pos].equals(infos[i])) {
                                        checkEmpty = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    bt_center.setSelected(checkEmpty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void startCountdown() {
            // 30999 ms with a 1000 ms tick. The extra 999 ms lets the first tick show 30 after
            // integer division.
            timer = new CountDownTimer(30999, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_progress_text != null) {
                        if (progress_bar != null) {
                            tv_progress_text.setText(millisUntilFinished / 1000 + "s后自动拒绝");
                            // Example: at 29990 ms left, the text reads "29s后自动拒绝" (auto-reject in
                            // 29 s) and the progress is (30999 − 29990) / 1000 = 1 elapsed second.
                            // The null checks cover ticks that arrive after release has unbound
                            // the views.
                            progress_bar.setProgress((int) ((30999 - millisUntilFinished) / 1000));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Expiry takes the same path as the reject buttons, so it also dismisses the
                    // dialog.
                    rejectInvitation();
                }
            };
            timer.start();
        }

        /**
         * Builds six selector rows in a fixed order: board size, game time, byo-yomi seconds,
         * byo-yomi count, stone colour, and komi/handicap. Each row's position indexes both its
         * label list and the matching DuelHallState value table. Null parameters, or a value
         * absent from its table, leave that row's default position (0, 0, 1, 1, 0, 1).
         */
        public List<PracticeSettingBean> buildSettings(GameParamsBean gameInParams) {
            List<PracticeSettingBean> data = new ArrayList<>();
            PracticeSelectorBean selectorBean = new PracticeSelectorBean();
            selectorBean.position = 0;
            selectorBean.name = "棋盘大小";
            selectorBean.list = Arrays.asList("9x9", "13x13", "19x19");
            if (gameInParams != null) {
                // The first table entry equal to the received string wins; the comparison is exact
                // string equality.
                for (int i = 0; i < DuelHallState.boardSizes.length; i++) {
                    if (DuelHallState.boardSizes[i].equals(gameInParams.boardSize)) {
                        selectorBean.position = i;
                        break;
                    }
                }
            }
            data.add(new PracticeSettingBean(selectorBean));

            selectorBean = new PracticeSelectorBean();
            selectorBean.position = 0;
            selectorBean.name = "对局时间";
            selectorBean.list = Arrays.asList("1分钟", "5分钟", "10分钟", "20分钟", "30分钟", "60分钟");
            if (gameInParams != null) {
                for (int i = 0; i < DuelHallState.battleTimes.length; i++) {
                    if (DuelHallState.battleTimes[i].equals(gameInParams.battleTime)) {
                        selectorBean.position = i;
                        break;
                    }
                }
            }
            data.add(new PracticeSettingBean(selectorBean));

            selectorBean = new PracticeSelectorBean();
            selectorBean.position = 1;
            selectorBean.name = "读秒条件";
            selectorBean.list = Arrays.asList("15秒", "20秒", "30秒", "50秒", "60秒");
            if (gameInParams != null) {
                for (int i = 0; i < DuelHallState.countdowns.length; i++) {
                    if (DuelHallState.countdowns[i].equals(gameInParams.countdown)) {
                        selectorBean.position = i;
                        break;
                    }
                }
            }
            data.add(new PracticeSettingBean(selectorBean));

            selectorBean = new PracticeSelectorBean();
            selectorBean.position = 1;
            selectorBean.name = "读秒次数";
            selectorBean.list = Arrays.asList("1次", "3次", "5次", "7次", "10次");
            if (gameInParams != null) {
                for (int i = 0; i < DuelHallState.countdownTimesOptions.length; i++) {
                    if (DuelHallState.countdownTimesOptions[i].equals(gameInParams.countdownTimes)) {
                        selectorBean.position = i;
                        break;
                    }
                }
            }
            data.add(new PracticeSettingBean(selectorBean));

            selectorBean = new PracticeSelectorBean();
            selectorBean.position = 0;
            selectorBean.name = "执子颜色";
            selectorBean.list = Arrays.asList(DuelHallState.colorLabels);
            if (gameInParams != null) {
                // If either player id is set, position 1 means the current account plays black and
                // position 2 covers every other case, including an id that matches neither. If
                // neither id is set, the row stays at 0.
                if (!TextUtils.isEmpty(gameInParams.blackAccid) || !TextUtils.isEmpty(gameInParams.whiteAccid)) {
                    String myAccid = AccountManager.getInstance(context).getAccid();
                    if (myAccid != null && myAccid.equals(gameInParams.blackAccid)) {
                        selectorBean.position = 1;
                    } else {
                        selectorBean.position = 2;
                    }
                } else {
                    selectorBean.position = 0;
                }
            }
            data.add(new PracticeSettingBean(selectorBean));

            selectorBean = new PracticeSelectorBean();
            selectorBean.position = 1;
            selectorBean.name = "贴目让子";
            selectorBean.list = Arrays.asList(DuelHallState.komiLabels);
            if (gameInParams != null) {
                for (int i = 0; i < DuelHallState.komiValues.length; i++) {
                    // Indices up to 7 are matched against komi and indices from 8 against
                    // handicap, so one row encodes both. Example: if komiValues[9] equals the
                    // received handicap and no lower index matched, the position is 9.
                    if (i <= 7 && DuelHallState.komiValues[i].equals(gameInParams.komi)) {
                        selectorBean.position = i;
                        break;
                    } else if (i > 7 && DuelHallState.komiValues[i].equals(gameInParams.handicap)) {
                        selectorBean.position = i;
                        break;
                    }
                }
            }
            data.add(new PracticeSettingBean(selectorBean));
            return data;
        }

        @OnClick({R.id.bt_left, R.id.bt_center, R.id.bt_right, R.id.iv_close})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_left:
                    sendModifyRequest();
                    break;
                case R.id.bt_center:
                    // Acts only when some setting differs from the invitation. While bt_center is
                    // selected, the click is ignored.
                    if (!bt_center.isSelected()) {
                        // Created before collectParams, which writes the chosen indices into this
                        // map.
                        params = new HashMap<>();
                        invitation.gameParams = collectParams();
                        // The JSON round trip yields a separate copy, so setting the current
                        // account's details as extraInfo below leaves invitation.extraInfo
                        // untouched.
                        DirectedInvitationBean invitationBean = JsonUtils.fromJson(JsonUtils.toJson(invitation), DirectedInvitationBean.class);
                        ExtraInfo info = new ExtraInfo();
                        info.nickName = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getNickName();
                        info.figureUrl = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getFigureUrl();
                        info.rank = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getRankChName();
                        invitationBean.extraInfo = info;
                        WebSocketRequests.sendDirectedInvitationCancel(invitationBean, new TypeCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // If the activity has finished, none of the follow-up UI runs and
                                // the dialog stays open.
                                if (ActivityUtils.isActivityFinished(context)) {
                                    return;
                                }
                                saveGameParams(invitation);
                                new GameInviteProgressDialog.Builder(context).create(invitation).showDialog();
                                // Caches the chosen indices under a per-user key only after the
                                // server accepts.
                                UserScopedCache.saveMap("GAME_FRIEND_INVITE_MODE_PARAMS", params);
                                dismissDialog();
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                // On failure the message is shown and the dialog stays open with
                                // the edits kept.
                                ToastUtil.showText(message);
                            }
                        });
                    }
                    break;
                case R.id.bt_right:
                case R.id.iv_close:
                    rejectInvitation();
                    // rejectInvitation has already dismissed the dialog; this second call finds
                    // dialog null and does nothing.
                    dismissDialog();
                    break;
            }
        }

        /**
         * Both branches send the room id and inviter id, taken from the invitation when present:
         * sendRoomEnter for a rule-change request, sendRoomAction otherwise. Either way, the
         * dialog then closes.
         */
        public void rejectInvitation() {
            if (modify) {
                RoomIdBean message = new RoomIdBean();
                if (invitation != null) {
                    message.roomId = invitation.roomId;
                    message.inviterAccid = invitation.inviterAccid;
                }
                WebSocketRequests.sendRoomEnter(message);
                dismissDialog();
            } else {
                RoomIdBean message = new RoomIdBean();
                if (invitation != null) {
                    message.roomId = invitation.roomId;
                    message.inviterAccid = invitation.inviterAccid;
                }
                WebSocketRequests.sendRoomAction(message);
                dismissDialog();
            }
        }

        /**
         * Sends the invitation's room, invited id and gameParams, as currently held, together with
         * the current account's details, mode "5". The dialog stays open whatever the outcome.
         */
        public void sendModifyRequest() {
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.mode = "5";
            extraInfo.nickName = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getNickName();
            extraInfo.rank = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getRankChName();
            extraInfo.figureUrl = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getFigureUrl();

            FightingDirectedInvitationBean fightingParam = new FightingDirectedInvitationBean();
            fightingParam.invitedExtraInfo = extraInfo;
            if (invitation != null) {
                fightingParam.invitedAccid = invitation.invitedAccid;
                fightingParam.roomId = invitation.roomId;
                fightingParam.gameParams = invitation.gameParams;
            }
            // The loading indicator is shown only when the context is a BaseActivity, and both
            // callbacks hide it the same way.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showLoading();
            }
            // Replaced on every call, so the inviter details from a previous invitation do not
            // carry over.
            DuelHallState.extraInfo = new ExtraInfo();
            // The inviter's details are copied only when the invitation carries them.
            if (invitation != null && invitation.extraInfo != null) {
                DuelHallState.extraInfo.nickName = invitation.extraInfo.nickName;
                DuelHallState.extraInfo.figureUrl = invitation.extraInfo.figureUrl;
                DuelHallState.extraInfo.rank = invitation.extraInfo.rank;
            }
            WebSocketRequests.sendFightingInvitation(fightingParam, new TypeCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoadingDialog();
                    }
                    // Loading is hidden before this check, so a finished activity still has its
                    // indicator cleared.
                    if (ActivityUtils.isActivityFinished(context)) {
                        return;
                    }
                    saveGameParams(invitation);
                }

                @Override
                public void onFailure(String code, String message) {
                    ToastUtil.showText(message);
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoadingDialog();
                    }
                }
            });
        }

        /**
         * Copies eight game fields into a new AIPracticeBean with type "1" and publishes it as
         * DuelHallState.gameH5Params, replacing any earlier value. With no invitation or
         * gameParams, the bean carries only the type.
         */
        public void saveGameParams(DirectedInvitationBean invitationBean) {
            AIPracticeBean bean = new AIPracticeBean();
            if (invitationBean != null && invitationBean.gameParams != null) {
                bean.boardSize = invitationBean.gameParams.boardSize;
                bean.battleTime = invitationBean.gameParams.battleTime;
                bean.countdown = invitationBean.gameParams.countdown;
                bean.countdownTimes = invitationBean.gameParams.countdownTimes;
                bean.handicap = invitationBean.gameParams.handicap;
                bean.komi = invitationBean.gameParams.komi;
                bean.blackAccid = invitationBean.gameParams.blackAccid;
                bean.whiteAccid = invitationBean.gameParams.whiteAccid;
            }
            bean.type = "1";
            DuelHallState.gameH5Params = new GameH5ParamsBean();
            DuelHallState.gameH5Params.gameParams = bean;
        }

        /**
         * Turns each row's position into the value string from its DuelHallState table and records
         * the index in this.params under a fixed key. It returns null when no adapter exists.
         */
        public GameParamsBean collectParams() {
            if (adapter != null) {
                List<PracticeSettingBean> settings = adapter.getData();
                GameParamsBean params = new GameParamsBean();
                if (settings.get(0) != null && settings.get(0).t instanceof PracticeSelectorBean) {
                    // The modulo keeps an index inside the table. Example: position 4 with a
                    // 3-entry table maps to index 1.
                    int pos = ((PracticeSelectorBean) settings.get(0).t).position % DuelHallState.boardSizes.length;
                    params.boardSize = DuelHallState.boardSizes[pos];
                    this.params.put("boardSize", pos);
                }
                if (settings.get(1) != null && settings.get(1).t instanceof PracticeSelectorBean) {
                    int pos = ((PracticeSelectorBean) settings.get(1).t).position % DuelHallState.battleTimes.length;
                    params.battleTime = DuelHallState.battleTimes[pos];
                    this.params.put("battleTime", pos);
                }
                if (settings.get(2) != null && settings.get(2).t instanceof PracticeSelectorBean) {
                    int pos = ((PracticeSelectorBean) settings.get(2).t).position % DuelHallState.countdowns.length;
                    params.countdown = DuelHallState.countdowns[((PracticeSelectorBean) settings.get(2).t).position % DuelHallState.countdowns.length];
                    this.params.put("countdown", pos);
                }

                if (settings.get(3) != null && settings.get(3).t instanceof PracticeSelectorBean) {
                    int pos = ((PracticeSelectorBean) settings.get(3).t).position % DuelHallState.countdownTimesOptions.length;
                    params.countdownTimes = DuelHallState.countdownTimesOptions[pos];
                    this.params.put("countdownTimes", pos);
                }
                if (settings.get(4) != null && settings.get(4).t instanceof PracticeSelectorBean) {
                    int pos = ((PracticeSelectorBean) settings.get(4).t).position % DuelHallState.colorCodes.length;
                    String code = DuelHallState.colorCodes[pos];
                    // Colour code "0" sets guess "1" and leaves both ids empty. Code "1" makes the
                    // current account black and the invitation's target white, and code "2"
                    // reverses them.
                    params.guess = "0".equals(code) ? "1" : "0";
                    params.blackAccid = "0".equals(code) ? "" : "1".equals(code) ? AccountManager.getInstance(context).getAccid() : invitation.targetAccid;
                    params.whiteAccid = !"0".equals(code) ? ("2".equals(code) ? AccountManager.getInstance(context).getAccid() : invitation.targetAccid) : "";
                    this.params.put("color", pos);
                }

                if (settings.get(5) != null && settings.get(5).t instanceof PracticeSelectorBean) {
                    int pos = ((PracticeSelectorBean) settings.get(5).t).position;
                    // Below 8 the position is a komi value and the handicap is "0"; from 8 (让先)
                    // on it is a handicap and the komi is "0".
                    params.komi = pos < 8 ? DuelHallState.komiValues[pos % DuelHallState.komiValues.length] : "0";
                    params.handicap = pos > 7 ? DuelHallState.komiValues[pos % DuelHallState.komiValues.length] : "0";
                    this.params.put("komi", pos);
                }
                // battleType is always "1" for the parameters built here.
                params.battleType = "1";
                return params;
            }
            return null;
        }

        /**
         * Runs from onDismiss. The try block keeps an unbind or unsubscribe failure from escaping
         * the dismiss callback, but a throw there skips the steps after it.
         */
        private void release() {
            try {
                ButterKnife.unbind(this);
                AppChangeNotifier.getInstance().deleteObserver(this);
                if (timer != null) {
                    timer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Nulling dialog makes repeat calls no-ops. dismiss triggers onDismiss, and through it
         * release.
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
         * Does nothing if bindInvitation has not created the dialog. Events are observed only
         * after the dialog is shown.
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
            if (!(arg instanceof AppEvent) || ActivityUtils.isActivityFinished(context)) {
                return;
            }
            AppEvent appEvent = (AppEvent) arg;
            // The event is consumed before its type is checked, including types this switch does
            // not handle.
            appEvent.consume();
            switch (appEvent.getType()) {
                // Type 47 closes the dialog with the toast "对方取消了对局" (the other side cancelled the
                // game).
                case 47:
                    dismissDialog();
                    ToastUtil.showText("对方取消了对局");
                    break;
                // Type 43 closes the dialog silently.
                case 43:
                    dismissDialog();
                    break;
                // Type 49 sends sendRoomEnter with the invitation's room and inviter, shows the
                // same cancel toast, then closes the dialog.
                case 49:
                    RoomIdBean bean = new RoomIdBean();
                    if (invitation != null) {
                        bean.roomId = invitation.roomId;
                        bean.inviterAccid = invitation.inviterAccid;
                    }
                    WebSocketRequests.sendRoomEnter(bean);
                    ToastUtil.showText("对方取消了对局");
                    dismissDialog();
                    break;
            }
        }
    }
}
