/*
 * Runs the matchmaking wait screen for a duel. On start it reads a FastMatchBean from the intent,
 * shows its settings, starts an elapsed-time chronometer and sends a fast-match request through
 * WebSocketRequests. After a successful request a retry task is posted with a random delay of
 * under 10 s; that task cancels the match and resends the request with the bean's type reset. The
 * activity observes AppChangeNotifier: an event of type 41 cancels the pending retry, stores game
 * parameters in DuelHallState, opens GameH5Activity and finishes. Leaving through back, the left
 * title view or the cancel button sends a cancel-match request first.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.busniess.handsgo.bean.AIPracticeBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.FastMatchBean;
import com.pelraria.busniess.handsgo.bean.FastMatchResultBean;
import com.pelraria.busniess.handsgo.bean.FastMatchSuccessBean;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.presenter.MatchPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.view.PracticeHistoryView;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * 功能：升降级对局
 */

public class UpgradeDuelActivity extends BaseActivity implements PracticeHistoryView, Observer {

    /**
     * Loaded in initData and run on view_oval; onDestroy cancels it and drops the reference.
     */
    Animation rotateAnimation;

    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;

    @Bind(R.id.tv_time)
    Chronometer tv_time;
    @Bind(R.id.tv_base_time)
    TextView tv_base_time;
    @Bind(R.id.tv_countdown)
    TextView tv_countdown;
    @Bind(R.id.tv_overtime)
    TextView tv_overtime;

    @Bind(R.id.bt_cancel)
    Button bt_cancel;

    @Bind(R.id.view_oval)
    View view_oval;

    /**
     * Attached to this view in initData and detached in onDestroy.
     */
    MatchPresenter duelPresenter;

    /**
     * Posted on tv_time after a successful match request and runs startRobotMatch. It is removed
     * when a match-success event arrives and in onDestroy, so it cannot send a request after
     * either.
     */
    Runnable retryRunnable;

    /**
     * Match parameters taken from the "extraInfo" intent extra. startRobotMatch overwrites its
     * type, so later requests from startMatching carry the changed value. startRobotMatch requires
     * it to be non-null.
     */
    FastMatchBean fastMatchBean;

    /**
     * Only an Activity context starts the screen; any other context is ignored. The bean travels
     * as a Serializable extra that initData reads back under the same key.
     */
    public static void start(Context context, FastMatchBean fastMatchBean) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, UpgradeDuelActivity.class);
            intent.putExtra("extraInfo", fastMatchBean);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade_duel;
    }

    @Override
    public void initViews() {
        // From KitKat on, the title bar gets top padding equal to the status bar height and grows
        // by the same amount. For example, a 72 px status bar and a 144 px title_bar_height give a
        // 216 px bar with 72 px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is given its intrinsic
        // size first.
        Drawable nav_up = getResources().getDrawable(R.drawable.ic_wenhao);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        tv_middle.setCompoundDrawables(nav_up, null, null, null);
        // Paired with deleteObserver in onDestroy. Without it, update would never receive the
        // match-success event.
        AppChangeNotifier.getInstance().addObserver(UpgradeDuelActivity.this);
    }

    @Override
    public void initData() {
        duelPresenter = new MatchPresenter();
        duelPresenter.attachView(this);
        duelPresenter.loadMatchList();
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        view_oval.startAnimation(rotateAnimation);

        // If the extra is missing, the labels keep their layout text, but startMatching still runs
        // with a null bean.
        fastMatchBean = (FastMatchBean) getIntent().getSerializableExtra("extraInfo");
        if (fastMatchBean != null) {
            tv_middle.setText(fastMatchBean.roadNum + "路对局-升降级");
            tv_base_time.setText(Html.fromHtml("基础时间：<font color='#F36D2A'>" + fastMatchBean.battleTime + ""));
            tv_countdown.setText(Html.fromHtml("读秒：<font color='#F36D2A'>" + fastMatchBean.countdownLength + "</font>秒"));
            tv_overtime.setText(Html.fromHtml("超时：<font color='#F36D2A'>" + fastMatchBean.countdownTimes + "</font>次"));
        }

        // 用来计时
        tv_time.setBase(SystemClock.elapsedRealtime());
        tv_time.setFormat("");
        tv_time.start();

        // Kept in a field so that the same instance that is posted can later be removed with
        // removeCallbacks.
        retryRunnable = () -> startRobotMatch();

        startMatching();
        EventReporter.sendEvent("", null, "", "", null, "");
    }

    /**
     * Withdraws the current request and then resends fastMatchBean with its type reset. The
     * success callback only logs, because a match still arrives through update. On failure it
     * shows the error, relabels the cancel button, and resets and stops the chronometer, as
     * startMatching does.
     */
    private void startRobotMatch() {
        WebSocketRequests.sendCancelMatch();
        fastMatchBean.type = "";
        WebSocketRequests.sendFastMatchRequest(fastMatchBean, new TypeCallback<FastMatchResultBean>() {
            @Override
            public void onSuccess(FastMatchResultBean resultBean) {
                LogUtil.debug("开始匹配机器人");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A callback can arrive after the activity is finishing or destroyed. Returning
                // early keeps it away from views that onDestroy has unbound.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                ToastUtil.showText(errorMsg);
                bt_cancel.setText("");
                tv_time.setBase(SystemClock.elapsedRealtime());
                tv_time.stop();
            }
        });
    }

    /**
     * Both ids route here. The left view withdraws the request and closes the screen. The cancel
     * button restarts the chronometer from zero and calls startMatching when its text equals the
     * literal compared below; otherwise it also withdraws the request and closes.
     */
    @OnClick({R.id.tv_left, R.id.bt_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left://返回
                // The cancel request is sent before finish so that the pending match is withdrawn
                // before the screen goes away.
                WebSocketRequests.sendCancelMatch();
                finish();
                EventReporter.sendEvent("", null, "", "", "", "");
                break;
            case R.id.bt_cancel://取消按钮
                if ("".equals(bt_cancel.getText().toString())) {
                    bt_cancel.setText("");
                    tv_time.setBase(SystemClock.elapsedRealtime());
                    tv_time.start();
                    startMatching();
                } else {
                    WebSocketRequests.sendCancelMatch();
                    finish();
                    EventReporter.sendEvent("", null, "", "", "", "");
                }
                break;
        }
    }

    /**
     * Sends the match request. On success it posts retryRunnable after nextInt(10000), which is 0
     * to 9999 ms; a value of 4321, for example, fires the retry about 4.3 s later unless update
     * removes it first. Posting on tv_time runs the retry through that view's handler.
     */
    public void startMatching() {
        WebSocketRequests.sendFastMatchRequest(fastMatchBean, new TypeCallback<FastMatchResultBean>() {
            @Override
            public void onSuccess(FastMatchResultBean resultBean) {
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                LogUtil.debug("");
                int delay = new Random().nextInt(10000);
                tv_time.postDelayed(retryRunnable, delay);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The same alive check as in startRobotMatch, because the failure may be reported
                // after the screen has closed.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                ToastUtil.showText(errorMsg);
                bt_cancel.setText("");
                // Resetting the base to the current time and stopping the chronometer freezes the
                // elapsed time, so pressing the button to restart begins counting from zero again.
                tv_time.setBase(SystemClock.elapsedRealtime());
                tv_time.stop();
            }
        });
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClose() {
    }

    /**
     * super finishes the activity, and the event report and cancel request are still sent after
     * that call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventReporter.sendEvent("", null, "", "", "", "");
        WebSocketRequests.sendCancelMatch();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending retry cannot send a new match request.
        // tv_time is still set here because unbind runs later in this method.
        if (tv_time != null && retryRunnable != null) {
            tv_time.removeCallbacks(retryRunnable);
        }
        super.onDestroy();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        // Unbinding nulls every bound view, which is why each callback checks that the activity is
        // alive first.
        ButterKnife.unbind(this);
        if (duelPresenter != null) {
            duelPresenter.detachView();
        }
        AppChangeNotifier.getInstance().deleteObserver(UpgradeDuelActivity.this);
    }

    @Override
    public void showPractices(List<PracticeBean> practiceBeans) {
    }

    /**
     * Only AppEvent arguments are handled. Type 40 does nothing. Type 41 always finishes the
     * activity, but it opens the game only when its data is a FastMatchSuccessBean.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent appEvent = (AppEvent) arg;
        int type = appEvent.getType();
        Object obj = appEvent.getData();
        switch (type) {
            case 40: {
                break;
            }
            case 41: {
                if (obj instanceof FastMatchSuccessBean) {
                    // Without this removal, the pending retry would cancel the match that has just
                    // succeeded.
                    if (tv_time != null && retryRunnable != null) {
                        tv_time.removeCallbacks(retryRunnable);
                    }
                    FastMatchSuccessBean successBean = (FastMatchSuccessBean) obj;
                    GameH5ParamsBean gameH5ParamsBean = new GameH5ParamsBean();
                    //从服务端数据解析出的一些信息
                    AIPracticeBean gameParams = JsonUtils.fromJson(successBean.gameParams, AIPracticeBean.class);
                    // isRobotDuel stays false when gameParams fails to parse, so the opponent
                    // search through userBaseInfos is used. The type is copied from matchType
                    // before it is compared.
                    boolean isRobotDuel = false;
                    if (gameParams != null) {
                        gameParams.type = gameParams.matchType;
                        isRobotDuel = "".equals(gameParams.type);
                    }
                    gameH5ParamsBean.mode = "";
                    gameH5ParamsBean.roomId = successBean.roomId;
                    gameH5ParamsBean.gameParams = gameParams;

                    //从客户端访问参数中获取额外信息
                    if (fastMatchBean != null) {
                        // Starts empty. In a non-robot duel with a user list, it is replaced by
                        // the parsed extraInfo of the first entry whose accid differs from this
                        // account's. For example, with own accid "a1" and entries a1 and b2, a1 is
                        // skipped and b2 is used. A null own accid skips every entry. Otherwise
                        // the autoUserInfo fields are copied in when present.
                        ExtraInfo extraInfo = new ExtraInfo();
                        String accid = AccountManager.getInstance(this).getAccid();
                        if (!isRobotDuel && successBean.userBaseInfos != null) {
                            for (FastMatchSuccessBean.UserBaseInfosBean bean : successBean.userBaseInfos) {
                                if (accid == null || accid.equals(bean.accid)) {
                                    continue;
                                }
                                extraInfo = JsonUtils.fromJsonValue(bean.extraInfo, ExtraInfo.class);
                                break;
                            }
                        } else {
                            if (successBean.autoUserInfo != null) {
                                extraInfo.rank = successBean.autoUserInfo.rankChName;
                                extraInfo.figureUrl = successBean.autoUserInfo.figureUrl;
                                extraInfo.nickName = successBean.autoUserInfo.nickName;
                            }
                        }
                        gameH5ParamsBean.extraInfo = extraInfo;

                        //便于后面h5游戏页面启动时参数传递
                        DuelHallState.gameH5Params = gameH5ParamsBean;
                    }
                    // This starts even when fastMatchBean is null, and in that case
                    // DuelHallState.gameH5Params keeps whatever value it held before.
                    GameH5Activity.start(getActivity(), successBean.address);
                }
                finish();
                break;
            }
        }
    }
}
