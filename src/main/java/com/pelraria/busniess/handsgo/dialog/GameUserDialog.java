/*
 * Shows a centered, dimmed dialog with another player's profile, win and loss counts and rank,
 * with buttons to add or remove a friend, send a game invitation, list past games and copy the ID.
 * Builder owns the dialog: show builds it, binds the views and fills them from a GameUserBean;
 * showDialog displays it and registers the Builder with AppChangeNotifier; dismissal runs release,
 * which may broadcast a friend change, unbinds the views and unregisters. While registered, an
 * event of type 35 makes loadUser fetch the profile again and rebind it. Network callbacks can
 * arrive after dismissal, so they check the activity state or the bound views before touching the
 * UI.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.bean.GameHistoricalResultBean;
import com.pelraria.busniess.handsgo.bean.GameUserBean;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.SessionUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 个人信息面板
 */
public class GameUserDialog extends BaseDialog {

    /**
     * Private, so instances are made only through Builder.show.
     */
    private GameUserDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Holds the dialog, its bound views and the current user. It observes AppChangeNotifier from
     * showDialog until the dialog is dismissed.
     */
    public static class Builder implements Observer {

        /**
         * The view fields are set by GameUserDialog$Builder$$ViewBinder during show and become
         * null again once the dialog is dismissed.
         */
        @Bind(R.id.iv_head)
        public ImageView iv_head;
        @Bind(R.id.tv_nickname)
        public TextView tv_nickname;
        @Bind(R.id.tv_points)
        public TextView tv_points;
        @Bind(R.id.tv_vip)
        public TextView tv_vip;

        @Bind(R.id.tv_level)
        public TextView tv_level;
        @Bind(R.id.tv_total_win)
        public TextView tv_total_win;
        @Bind(R.id.tv_total_lose)
        public TextView tv_total_lose;
        @Bind(R.id.tv_last_win)
        public TextView tv_last_win;
        @Bind(R.id.tv_last_lose)
        public TextView tv_last_lose;


        @Bind(R.id.bt_friend_add)
        public Button bt_friend_add;
        @Bind(R.id.bt_game_invitation)
        public Button bt_game_invitation;
        /**
         * The user last bound. bindUser replaces it, and the click handlers and release read it.
         */
        GameUserBean user;


        private GameUserDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * When this is "TYPE_DUEL_HALL", a different branch of report events is sent at each step.
         * Every other value takes the other branch.
         */
        String dialogType;

        /**
         * Builds a new dialog on each call and fills it, but does not display it. The returned
         * Builder is then used to call showDialog.
         */
        public Builder show(String dialogType, GameUserBean user) {
            this.user = user;
            this.dialogType = dialogType;
            dialog = new GameUserDialog(context, R.style.WeslyDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_user_layout, null);
            // Makes the content as wide as the screen, with its height following the layout.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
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
            // Binding must come after setContentView and before bindUser, because bindUser writes
            // to the bound fields.
            ButterKnife.bind(this, view);
            // Every dismissal of the dialog goes through onDismiss, so release runs whatever
            // closed the dialog.
            dialog.setOnDismissListener(dialogInterface -> onDismiss(dialogInterface));

            if ("TYPE_DUEL_HALL".equals(dialogType)) {
                EventReporter.sendEvent("", null, null, "", null, "");
            } else {
                EventReporter.sendEvent("", null, "", "", null, "");
            }
            bindUser(user);
            return this;
        }

        /**
         * Calls the optional listener first, then releases the views and the observer.
         */
        private void onDismiss(DialogInterface arg0) {
            if (dismissListener != null) {
                dismissListener.onDismiss(arg0);
            }
            release();
        }

        /**
         * Each section runs only when its part of the bean is present, so a bean without
         * statistics or rank leaves those views as they were. The selected state of the three
         * profile views is set in every case.
         */
        public void bindUser(GameUserBean user) {
            this.user = user;
            if (user != null && user.profile != null) {
                // The context is cast to Activity here, so a Builder created with any other kind
                // of Context throws when it binds a profile.
                GlideImageLoader.loadRoundedImageInActivity((Activity) context, iv_head, user.profile.figureUrl, R.drawable.ic_game_user_head, 1000);
                // Html.fromHtml passes the custom size tag to the SizeTagHandler, because the tag
                // is not a standard one it knows.
                tv_nickname.setText(Html.fromHtml("<font color='#999999'>昵称：</font><font color='#666666'><strong><size>" + user.profile.nickName + "</size><strong></font>"
                        , null, new SizeTagHandler(14)));

                tv_points.setText(Html.fromHtml("<font color='#999999'>ID：</font><font color='#666666'><strong><size>" + user.profile.inviteid + "</size><strong></font>"
                        , null, new SizeTagHandler(14)));
                // Only a vip value of 1 shows "VIP". Any other value leaves the field empty.
                tv_vip.setText(Html.fromHtml("<font color='#999999'>会员：</font><font color='#666666'><strong><size>" + (user.profile.vip == 1 ? "VIP" : "") + "</size><strong></font>"
                        , null, new SizeTagHandler(14)));
                bt_friend_add.setText(user.profile.friendFlag ? "" : "");
                // The labels are blank, so whether the user is a friend is kept in the selected state.
                bt_friend_add.setSelected(user.profile.friendFlag);
                String accid = AccountManager.getInstance(context).getAccid();
                // A null local accid never matches, so the friend and invite buttons stay enabled
                // when no account id is available.
                boolean isSelf = accid != null && accid.equals(user.profile.accid);
                // The friend and invitation buttons are disabled on your own profile.
                bt_friend_add.setEnabled(!isSelf);
                bt_game_invitation.setEnabled(!isSelf);
            }

            // The same SizeTagHandler approach is used here, with a different number passed to the
            // handler.
            if (user != null && user.statistics != null) {
                tv_total_win.setText(Html.fromHtml("<font color='#3CC769'><board>" + user.statistics.winTotal + "</font><font color='#666666'><strong><size>胜</size><strong></font>"
                        , null, new SizeTagHandler(12)));
                tv_last_win.setText(Html.fromHtml("<font color='#3CC769'>" + user.statistics.recentlyWin + "</font><font color='#666666'><strong><size>胜</size><strong></font>"
                        , null, new SizeTagHandler(12)));
                tv_total_lose.setText(Html.fromHtml("<font color='#FF7777'>" + user.statistics.failTotal + "</font><font color='#666666'><strong><size>负</size><strong></font>"
                        , null, new SizeTagHandler(12)));
                tv_last_lose.setText(Html.fromHtml("<font color='#FF7777'>" + user.statistics.recentlyFail + "</font><font color='#666666'><strong><size>负</size><strong></font>"
                        , null, new SizeTagHandler(12)));
            }


            if (user != null && user.rank != null) {
                tv_level.setText("" + user.rank.chName);
            }
            // These run even when user is null, so bindUser must only be called while the views
            // are bound.
            tv_nickname.setSelected(true);
            tv_points.setSelected(true);
            tv_vip.setSelected(true);
        }

        /**
         * 加载用户数据
         */
        public void loadUser() {
            // Does nothing without a profile. Otherwise it posts queryAccid and the login token to
            // outlineUrl, with a loading indicator when the context is a BaseActivity.
            if (user != null && user.profile != null) {
                Map<String, String> maps = new HashMap<>();
                maps.put("queryAccid", user.profile.accid);
                maps.put("Authorization", AccountManager.getInstance(context).getLoginToken());

                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading();
                }
                new ApiRequest().request(ApiUrls.outlineUrl, maps, new TypeCallback<GameUserBean>() {
                    @Override
                    public void onSuccess(GameUserBean userBean) {
                        // If the activity is gone, it returns before any UI call, including hiding
                        // the loading indicator.
                        if (ActivityUtils.isActivityDestroyed(context)) {
                            return;
                        }

                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideLoadingDialog();
                        }
                        // A dismissed dialog has unbound its views.
                        if (tv_nickname != null) {
                            // The response replaces user entirely. A response without a profile
                            // leaves the profile views as they were, but later clicks then see no
                            // profile and skip their requests.
                            bindUser(userBean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideLoadingDialog();
                        }
                        // On failure the server message is shown and the previous user is kept.
                        ToastUtil.showText(msg);
                    }
                });
            }
        }

        /**
         * One handler serves all five ids. The ViewBinder's debouncing listeners stop rapid repeat
         * clicks from running it twice.
         */
        @OnClick({R.id.iv_close, R.id.bt_friend_add, R.id.bt_game_invitation, R.id.bt_historical_game, R.id.view_copy})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_friend_add:

                    // The login check is done only when the context is an Activity. With any other
                    // context the request goes ahead without a valid session.
                    if (context instanceof Activity) {
                        if (!AccountManager.getInstance(context).isSessionValid()) {
                            context.startActivity(new Intent(context, LoginPigActivity.class));
                            return;
                        }
                    }

                    if (user != null && user.profile != null) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("Authorization", AccountManager.getInstance(context).getLoginToken());
                        maps.put("targetAccid", user.profile.accid);


                        // Selected means already a friend. For example, selected leads to
                        // delFriendApiUrl and unselected to addFriendUrl.
                        String url = !bt_friend_add.isSelected() ? ApiUrls.addFriendUrl
                                : ApiUrls.delFriendApiUrl;
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading();
                        }
                        new ApiRequest().request(url, maps, new TypeCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (ActivityUtils.isActivityDestroyed(context)) {
                                    return;
                                }
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).hideLoadingDialog();
                                }
                                if (bt_friend_add != null) {
                                    // The toast shows the label from before the change. Then the
                                    // selected state is flipped, so the next click calls the other
                                    // endpoint.
                                    ToastUtil.showText(bt_friend_add.getText().toString() + "");
                                    bt_friend_add.setText("".equals(bt_friend_add.getText().toString()) ? "" : "");
                                    bt_friend_add.setSelected(!bt_friend_add.isSelected());
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                ToastUtil.showText(msg);
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).hideLoadingDialog();
                                }
                            }
                        });
                    }

                    // This runs right after the request is started, so it reads the selected state
                    // from before the click. It also runs when there is no profile. Adding is
                    // reported only in the duel hall, and removing only outside it.
                    if (!bt_friend_add.isSelected()) {
                        if ("TYPE_DUEL_HALL".equals(dialogType)) {
                            EventReporter.sendEvent("", null, "", "", null, "");
                        }

                    } else {
                        if (!"TYPE_DUEL_HALL".equals(dialogType)) {
                            EventReporter.sendEvent("", null, "", "", null, "");
                        }

                    }

                    break;
                case R.id.bt_game_invitation:


                    // This is the same login gate used for the friend button.
                    if (context instanceof Activity) {
                        if (!AccountManager.getInstance(context).isSessionValid()) {
                            context.startActivity(new Intent(context, LoginPigActivity.class));
                            return;
                        }
                    }

                    if (user != null && user.profile != null) {
                        // Opens a separate GameInviteDialog, and this dialog stays open behind it.
                        new GameInviteDialog.Builder(context).initDialog(dialogType, user).showDialog();
                    }
                    break;
                case R.id.iv_close:
                    // Goes through Builder.dismiss, which fires onDismiss and so release.
                    dismiss();
                    break;
                case R.id.view_copy:
                    if (user != null && user.profile != null) {
                        // The toast appears only when copying the invite id reports success.
                        if (SessionUtils.copyText(context, user.profile.inviteid)) {
                            ToastUtil.showText("");
                        }
                    }
                    break;
                case R.id.bt_historical_game:
                    if (user == null || user.profile == null) {
                        break;
                    }
                    // Requests only the first page of 20 games.
                    Map<String, String> maps = new HashMap<>();
                    maps.put("queryAccid", user.profile.accid);
                    maps.put("page", "1");
                    maps.put("pageSize", "20");
                    new ApiRequest().request(ApiUrls.queryHistoryFightUrl, maps, new TypeCallback<GameHistoricalResultBean>() {
                        @Override
                        public void onSuccess(GameHistoricalResultBean historicalResultBean) {
                            // An empty or missing list is reported before the activity check, so
                            // the toast can appear after the screen has gone.
                            if (historicalResultBean == null || historicalResultBean.list == null || historicalResultBean.list.size() == 0) {
                                ToastUtil.showText("暂无历史对局");
                                return;
                            }
                            if (context instanceof BaseActivity) {
                                // This finishing check applies only to BaseActivity contexts;
                                // other contexts go straight on.
                                if (((BaseActivity) context).isFinishingOrDestroyed()) {
                                    return;
                                }
                            }
                            // user is checked again because loadUser may have replaced it while
                            // the request was in flight.
                            if (user != null && user.profile != null) {
                                new GameHistoricalDialog.Builder(context).create(dialogType, user.profile.accid, historicalResultBean).show();
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            ToastUtil.showText(msg);
                        }
                    });


                    // The event is reported when the request starts, whatever the result turns out
                    // to be.
                    if ("TYPE_DUEL_HALL".equals(dialogType)) {
                        EventReporter.sendEvent("", null, "", "", null, "");
                    } else {
                        EventReporter.sendEvent("", null, "", "", null, "");
                    }

                    break;

            }
        }


        /**
         * friendFlag comes from the last bound bean, and the selected state from this dialog's
         * clicks. For example, if friendFlag is true and a removal succeeded, selected is now
         * false, so event type 52 with the accid is dispatched. This check must come before
         * ButterKnife.unbind, which sets bt_friend_add to null.
         */
        private void release() {
            if (user != null && user.profile != null && user.profile.friendFlag) {//直接刷新
                if (bt_friend_add != null && !bt_friend_add.isSelected()) {
                    AppEvent appEvent = new AppEvent();
                    appEvent.setType(52);
                    appEvent.setAccid(user.profile.accid);
                    AppChangeNotifier.getInstance().dispatch(appEvent);
                }
            }

            ButterKnife.unbind(this);
            // Unregistering stops a dismissed Builder from reloading on later events.
            AppChangeNotifier.getInstance().deleteObserver(this);
            if ("TYPE_DUEL_HALL".equals(dialogType)) {
                EventReporter.sendEvent("", null, "", "", null, "");
            } else {
                EventReporter.sendEvent("", null, "", "", null, "");
            }
        }


        /**
         * Setting dialog to null makes repeated calls do nothing, and showDialog also does nothing
         * until show builds a new dialog. Exceptions are printed, not thrown.
         */
        public void dismiss() {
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
         * The Builder starts observing only when a dialog exists to show.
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

        /**
         * Anything that is not an AppEvent is ignored. The type is read before reset() is called
         * on the event, and only type 35, which reloads the profile, is handled.
         */
        @Override
        public void update(Observable o, Object arg) {
            if (!(arg instanceof AppEvent)) return;
            AppEvent appEvent = (AppEvent) arg;
            int eventType = appEvent.getType();
            appEvent.reset();
            switch (eventType) {
                case 35:
                    loadUser();
                    break;
            }
        }
    }

}
