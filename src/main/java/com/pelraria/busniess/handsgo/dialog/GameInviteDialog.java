/*
 * Shows a modal dialog that invites another user to a game, with six selector rows of game
 * settings prefilled from choices cached per user. The nested Builder holds all state: initDialog
 * creates and binds the dialog, showDialog displays it and registers the builder for app events,
 * and the dismiss listener unbinds the views and unregisters. The left button requests a room over
 * the web socket, then sends a directed invitation built from the selected rows. On success it
 * opens a progress dialog, closes this one, and stores the choices both in shared state and in the
 * per-user cache.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter;
import com.pelraria.busniess.handsgo.bean.AIPracticeBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.GameParamsBean;
import com.pelraria.busniess.handsgo.bean.GameUserBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.RoomBean;
import com.pelraria.busniess.handsgo.bean.RoomIdBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.MapUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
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
 * Dialog shell with no behaviour of its own; its constructor is private, so only the nested
 * Builder creates instances.
 */
public class GameInviteDialog extends BaseDialog {

    private GameInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Owns the dialog, its bound views and the invitation being built; it is also an Observer so
     * that app events can close the dialog while it is shown.
     */
    public static class Builder implements Observer {
        /**
         * Called first when the dialog is dismissed, before the bindings are released; skipped
         * when null.
         */
        private DialogInterface.OnDismissListener dismissListener;
        private Context context;
        /**
         * Set by initDialog and cleared by dismissDialog, so a second dismiss or a show after
         * dismissal does nothing.
         */
        private GameInviteDialog dialog;
        /**
         * Compared with TYPE_DUEL_HALL to pick the branch for each report event.
         */
        String hallType;
        private GameUserBean inviteeUser;
        /**
         * Built afresh in the room-request callback and read again inside the invitation
         * callbacks.
         */
        DirectedInvitationBean invitation;
        /**
         * Holds the six setting rows; onClick and onSelectedItemChanged rely on their fixed order,
         * index 0 board size through index 5 komi.
         */
        PracticeSettingAdapter adapter;
        /**
         * Filled by ButterKnife.bind in initDialog and set to null on dismiss, so the view fields
         * are only usable between those two points.
         */
        @Bind(R.id.tv_tips)
        public TextView tv_tips;
        @Bind(R.id.recycler_view)
        public RecyclerView recycler_view;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must run before showDialog, because it creates the dialog and binds tv_tips and
         * recycler_view, which stay null until then. Returns this for chaining.
         */
        public Builder initDialog(final String hallType, GameUserBean inviteeUser) {
            this.inviteeUser = inviteeUser;
            this.hallType = hallType;
            dialog = new GameInviteDialog(context, R.style.CommonDialog);
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_game_invite_layout, null);
            // The content is as wide as the screen and as tall as its contents.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(customView, layoutParams);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Dims whatever is behind the window; FLAG_DIM_BEHIND below is what makes dimAmount
            // take effect.
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            // Not cancelable, so back presses and outside taps leave it open; it closes through
            // the buttons, dismissDialog or an app event.
            dialog.setCancelable(false);
            // Binding has to happen before the tips text and list setup below, which use the bound
            // fields.
            ButterKnife.bind(this, customView);
            // Runs on every dismissal path, so the bindings and the observer registration are
            // always released.
            dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
            // Without an invitee profile the tips view keeps whatever text the layout gives it.
            if (inviteeUser != null && inviteeUser.profile != null) {
                // Grey invitation text with the invitee's nickname set in orange between its two
                // parts.
                tv_tips.setText(Html.fromHtml("<font color='#333333'>邀请 </font>" +
                        "<font color='#F36D2A'>" + inviteeUser.profile.nickName + "</font><font color='#333333'> 进行对局</font>"));
            }

            WQLinearLayoutManager layoutManager = new WQLinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            // Rows come from buildSettingItems, so their starting positions reflect the last
            // successful invitation.
            adapter = new PracticeSettingAdapter(context, buildSettingItems());
            recycler_view.setAdapter(adapter);
            adapter.setSelectedItemListener((view, position, type, items) -> onSelectedItemChanged(view, position, type, items));

            // Sends a report event when the dialog is set up, branching on whether the hall type
            // is the duel hall.
            if ("TYPE_DUEL_HALL".equals(hallType)) {
                EventReporter.sendEvent("", null, "", "", null, "");
            } else {
                EventReporter.sendEvent("", null, "", "", null, "");
            }
            return this;
        }

        /**
         * Forwards to the external listener first, then releases the bindings so the view fields
         * and the observer registration do not outlive the dialog.
         */
        private void onDialogDismissed(DialogInterface dialog) {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
            releaseBindings();
        }

        // For selector items (type 5), position 8 locks the color selector (item 4) to option 2.
        private void onSelectedItemChanged(View view, int position, int type, List items) {
            // Only selector changes of type 5 affect another row; every other type is ignored.
            if (type == 5) {
                if (position == 8) {
                    if (adapter.getData() != null && adapter.getData().size() > 1 && adapter.getData().get(1).t instanceof PracticeSelectorBean) {
                        ((PracticeSelectorBean) adapter.getData().get(4).t).disabled = true;
                        ((PracticeSelectorBean) adapter.getData().get(4).t).disabledPosition = 2;
                        ((PracticeSelectorBean) adapter.getData().get(4).t).position = 2;
                        // Redraws just the colour row so its new locked state and option show at
                        // once.
                        adapter.notifyItemChanged(4);
                    }
                } else {
                    // Any other position of type 5 unlocks the colour row but keeps whichever
                    // option it currently holds.
                    if (adapter.getData() != null && adapter.getData().size() > 1 && adapter.getData().get(1).t instanceof PracticeSelectorBean) {
                        ((PracticeSelectorBean) adapter.getData().get(4).t).disabled = false;
                        ((PracticeSelectorBean) adapter.getData().get(4).t).disabledPosition = -1;
                        adapter.notifyItemChanged(4);
                    }
                }
            }
        }


        /**
         * Creates the six rows in fixed order: board size, battle time, countdown, countdown
         * times, colour, komi. Each row's starting position comes from the cached map under its
         * key, or else a default of 0 for board size, battle time and colour and 1 for the other
         * three. Example: a cached map holding only boardSize=2 gives positions 2, 0, 1, 1, 0, 1.
         */
        public List<PracticeSettingBean> buildSettingItems() {
            // Loads the positions saved after the last successful invitation; a missing map
            // becomes an empty one, so every row falls back to its default.
            Map<String, Integer> params = UserScopedCache.loadMap("GAME_FRIEND_INVITE_MODE_PARAMS");
            if (params == null) {
                params = new HashMap<>();
            }
            List<PracticeSettingBean> beans = new ArrayList<>();
            PracticeSelectorBean boardSizeSelectorBean = new PracticeSelectorBean();
            boardSizeSelectorBean.position = MapUtils.getWithDefault(params, "boardSize", 0);
            boardSizeSelectorBean.name = "";
            // Option labels come from DuelHallState arrays; onClick reads the matching values
            // arrays with the same position.
            boardSizeSelectorBean.list = Arrays.asList(DuelHallState.boardSizeItems);
            beans.add(new PracticeSettingBean(boardSizeSelectorBean));
            PracticeSelectorBean battleTimeSelectorBean = new PracticeSelectorBean();
            battleTimeSelectorBean.position = MapUtils.getWithDefault(params, "battleTime", 0);
            battleTimeSelectorBean.name = "";
            battleTimeSelectorBean.list = Arrays.asList(DuelHallState.battleTimeItems);
            beans.add(new PracticeSettingBean(battleTimeSelectorBean));

            PracticeSelectorBean countdownSelectorBean = new PracticeSelectorBean();
            countdownSelectorBean.position = MapUtils.getWithDefault(params, "countdown", 1);
            countdownSelectorBean.name = "";
            countdownSelectorBean.list = Arrays.asList(DuelHallState.countdownItems);
            beans.add(new PracticeSettingBean(countdownSelectorBean));

            PracticeSelectorBean countdownTimesSelectorBean = new PracticeSelectorBean();
            countdownTimesSelectorBean.position = MapUtils.getWithDefault(params, "countdownTimes", 1);
            countdownTimesSelectorBean.name = "";
            countdownTimesSelectorBean.list = Arrays.asList(DuelHallState.countdownTimesItems);
            beans.add(new PracticeSettingBean(countdownTimesSelectorBean));

            PracticeSelectorBean colorSelectorBean = new PracticeSelectorBean();
            colorSelectorBean.position = MapUtils.getWithDefault(params, "color", 0);
            colorSelectorBean.name = "";
            colorSelectorBean.list = Arrays.asList(DuelHallState.colorItems);
            beans.add(new PracticeSettingBean(colorSelectorBean));


            PracticeSelectorBean komiSelectorBean = new PracticeSelectorBean();
            komiSelectorBean.position = MapUtils.getWithDefault(params, "komi", 1);
            komiSelectorBean.name = "";
            komiSelectorBean.list = Arrays.asList(DuelHallState.komiItems);
            beans.add(new PracticeSettingBean(komiSelectorBean));
            return beans;
        }

        /**
         * The left button starts the invitation flow, while the right button and the close icon
         * only dismiss. Every path also sends a report event.
         */
        @OnClick({R.id.bt_left, R.id.bt_right, R.id.iv_close})
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.bt_left) {
                // The loading indicator stays up until one of the network callbacks below hides
                // it.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading();
                }

                // A room is requested first because the invitation carries the room id from the
                // reply.
                RoomBean bean = new RoomBean();
                bean.isPublic = "";
                bean.roomType = 4;
                WebSocketRequests.sendRoomRequest(bean, new TypeCallback<RoomIdBean>() {
                    @Override
                    public void onSuccess(RoomIdBean roomIdBean) {
                        // Stops if the hosting activity is no longer valid by the time the room
                        // reply arrives.
                        if (ActivityUtils.isActivityInvalid(context)) {
                            return;
                        }
                        invitation = new DirectedInvitationBean();
                        ExtraInfo extraInfo = new ExtraInfo();
                        if (inviteeUser != null && inviteeUser.profile != null) {
                            // The invitee is both the invited and the target account, and the
                            // local account is the inviter.
                            invitation.invitedAccid = inviteeUser.profile.accid;
                            invitation.targetAccid = inviteeUser.profile.accid;
                        }
                        invitation.inviterAccid = AccountManager.getInstance(context).getAccid();
                        extraInfo.mode = "";
                        // The sender's nickname, picture and rank come from the app-wide account
                        // info.
                        extraInfo.nickName = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getNickName();
                        extraInfo.figureUrl = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getFigureUrl();
                        extraInfo.rank = AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getRankChName();
                        invitation.extraInfo = extraInfo;
                        // params collects the raw row positions for the cache, while
                        // gameParamsBean receives the values those positions select.
                        Map<String, Integer> params = new HashMap<>();
                        GameParamsBean gameParamsBean = new GameParamsBean();
                        List<PracticeSettingBean> data = adapter.getData();
                        if (data.get(0) != null && data.get(0).t instanceof PracticeSelectorBean) {
                            // The modulo keeps a stale cached position inside the values array.
                            // Example: if boardSizeValues had 4 entries, position 5 would select
                            // index 1, and 1 is the position cached.
                            int position = ((PracticeSelectorBean) data.get(0).t).position % DuelHallState.boardSizeValues.length;
                            gameParamsBean.boardSize = DuelHallState.boardSizeValues[position];
                            params.put("boardSize", position);
                        }

                        if (data.get(1) != null && data.get(1).t instanceof PracticeSelectorBean) {
                            int position = ((PracticeSelectorBean) data.get(1).t).position % DuelHallState.battleTimeValues.length;
                            gameParamsBean.battleTime = DuelHallState.battleTimeValues[position];
                            params.put("battleTime", position);
                        }

                        if (data.get(2) != null && data.get(2).t instanceof PracticeSelectorBean) {
                            int position = ((PracticeSelectorBean) data.get(2).t).position % DuelHallState.countdownValues.length;
                            gameParamsBean.countdown = DuelHallState.countdownValues[position];
                            params.put("countdown", position);
                        }

                        if (data.get(3) != null && data.get(3).t instanceof PracticeSelectorBean) {
                            int position = ((PracticeSelectorBean) data.get(3).t).position % DuelHallState.countdownTimesValues.length;
                            gameParamsBean.countdownTimes = DuelHallState.countdownTimesValues[position];
                            params.put("countdownTimes", position);
                        }

                        // The colour row derives the guess flag and both colour account ids from
                        // the selected value, choosing between the local account and the invitee's
                        // target account.
                        if (data.get(4) != null && data.get(4).t instanceof PracticeSelectorBean) {
                            int position = ((PracticeSelectorBean) data.get(4).t).position % DuelHallState.colorValues.length;
                            String result = DuelHallState.colorValues[position];
                            gameParamsBean.guess = "".equals(result) ? "" : "";
                            gameParamsBean.blackAccid = "".equals(result) ? "" : ("".equals(result) ? AccountManager.getInstance(context).getAccid() : invitation.targetAccid);
                            gameParamsBean.whiteAccid = "".equals(result) ? "" : ("".equals(result) ? AccountManager.getInstance(context).getAccid() : invitation.targetAccid);
                            params.put("color", position);
                        }

                        if (data.get(5) != null && data.get(5).t instanceof PracticeSelectorBean) {
                            // This position is tested before any modulo: positions 0 to 7 set komi
                            // and 8 or more set handicap, each reading komiValues at position
                            // modulo its length, and the other field gets an empty string.
                            // Example: position 9 sets handicap from komiValues[9 % length]. The
                            // raw position, not the reduced one, is cached.
                            int position = ((PracticeSelectorBean) data.get(5).t).position;
                            gameParamsBean.komi = position < 8 ? DuelHallState.komiValues[position % DuelHallState.komiValues.length] : "";
                            gameParamsBean.handicap = position > 7 ? DuelHallState.komiValues[position % DuelHallState.komiValues.length] : "";
                            params.put("komi", position);
                        }
                        gameParamsBean.battleType = "";

                        invitation.gameParams = gameParamsBean;
                        // Without a reply body the invitation is sent with no room id.
                        if (roomIdBean != null) {
                            invitation.roomId = roomIdBean.roomId;
                        }

                        // Publishes the invitee's nickname, picture and rank through shared state
                        // for use after this dialog closes.
                        DuelHallState.extraInfo = new ExtraInfo();
                        DuelHallState.extraInfo.nickName = inviteeUser.profile.nickName;
                        DuelHallState.extraInfo.figureUrl = inviteeUser.profile.figureUrl;
                        DuelHallState.extraInfo.rank = inviteeUser.profile.rankChName;
                        // Sent only once the room exists; both its success and its failure
                        // callbacks hide the loading indicator.
                        WebSocketRequests.sendDirectedInvitation(invitation, new TypeCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                if (ActivityUtils.isActivityInvalid(context)) {
                                    return;
                                }
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).hideLoadingDialog();
                                }
                                if (invitation != null && invitation.extraInfo != null && inviteeUser != null && inviteeUser.profile != null) {
                                    invitation.extraInfo.nickName = inviteeUser.profile.nickName;
                                }
                                // Opens the progress dialog before closing this one, then records
                                // the parameters. The cache is written only here, so a failed
                                // invitation leaves the previously saved choices in place.
                                new GameInviteProgressDialog.Builder(context).create(invitation).showDialog();
                                dismissDialog();
                                saveH5Params(invitation);
                                UserScopedCache.saveMap("GAME_FRIEND_INVITE_MODE_PARAMS", params);
                            }

                            @Override
                            public void onFailure(String errorCode, String msg) {
                                // On failure a room-enter request is sent carrying the invitee's
                                // account id, then the server message is shown.
                                RoomIdBean roomIdBean = new RoomIdBean();
                                if (gameParamsBean != null) {
                                    if (inviteeUser.profile != null) {
                                        roomIdBean.invitedAccid = inviteeUser.profile.accid;
                                    }
                                }
                                WebSocketRequests.sendRoomEnter(roomIdBean);
                                ToastUtil.showText(msg);
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).hideLoadingDialog();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // If the room request fails, the message is shown, loading ends and no
                        // invitation is sent.
                        ToastUtil.showText(msg);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideLoadingDialog();
                        }
                    }
                });
                // This report is sent right after the room request is started, whatever its
                // outcome.
                if ("TYPE_DUEL_HALL".equals(hallType)) {
                    EventReporter.sendEvent("", null, "", "", "", "");
                } else {
                    EventReporter.sendEvent("", null, "", "", "", "");
                }
            } else if (id == R.id.bt_right || id == R.id.iv_close) {
                // Dismissing fires onDialogDismissed, which releases the bindings and the observer
                // registration.
                dismissDialog();
                if ("TYPE_DUEL_HALL".equals(hallType)) {
                    EventReporter.sendEvent("", null, "", "", "", "");
                } else {
                    EventReporter.sendEvent("", null, "", "", "", "");
                }

            }
        }

        /**
         * Copies the chosen game values into a fresh object and stores it in
         * DuelHallState.gameH5Params. With a null invitation or null game params the new object
         * still replaces the previous one, with only its type set.
         */
        public void saveH5Params(DirectedInvitationBean invitationBean) {
            AIPracticeBean aiPractice = new AIPracticeBean();
            if (invitationBean != null && invitationBean.gameParams != null) {
                aiPractice.boardSize = invitationBean.gameParams.boardSize;
                aiPractice.battleTime = invitationBean.gameParams.battleTime;
                aiPractice.countdown = invitationBean.gameParams.countdown;
                aiPractice.countdownTimes = invitationBean.gameParams.countdownTimes;
                aiPractice.handicap = invitationBean.gameParams.handicap;
                aiPractice.komi = invitationBean.gameParams.komi;
                aiPractice.blackAccid = invitationBean.gameParams.blackAccid;
                aiPractice.whiteAccid = invitationBean.gameParams.whiteAccid;
            }
            aiPractice.type = "";
            DuelHallState.gameH5Params = new GameH5ParamsBean();
            DuelHallState.gameH5Params.gameParams = aiPractice;
        }

        /**
         * Clears the bound view fields and stops app-event delivery; after this the view fields
         * are null.
         */
        private void releaseBindings() {
            ButterKnife.unbind(this);
            AppChangeNotifier.getInstance().deleteObserver(this);
        }

        /**
         * Clearing the field makes later calls do nothing; any exception from dismiss is printed
         * and swallowed.
         */
        public void dismissDialog() {
            try {
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Registers for app events only when a dialog exists, so calling this before initDialog or
         * after dismissal does nothing.
         */
        public void showDialog() {
            try {
                if (null != dialog) {
                    dialog.show();
                    AppChangeNotifier.getInstance().addObserver(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Ignores anything that is not an AppEvent or that arrives after the activity has become
         * invalid. Every other AppEvent is handled, and code 43 also closes the dialog.
         */
        @Override
        public void update(Observable o, Object arg) {
            if (!(arg instanceof AppEvent) || ActivityUtils.isActivityInvalid(context)) {
                return;
            }
            AppEvent appEvent = (AppEvent) arg;
            appEvent.handle();
            if (appEvent.getEventCode() == 43) {
                dismissDialog();
            }
        }
    }

}
