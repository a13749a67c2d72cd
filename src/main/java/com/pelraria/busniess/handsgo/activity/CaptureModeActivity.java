/*
 * Capture-mode practice screen. It shows the practice settings loaded by CaptureModePresenter and,
 * when Start is tapped, turns the chosen rows into an AI practice request sent through
 * WebSocketRequests. On success it stores the game parameters in DuelHallState.gameH5Params, opens
 * GameH5Activity at the returned address and saves the chosen indices per user. In initViews the
 * activity registers with AppChangeNotifier as an observer; onDestroy removes it, detaches the
 * presenter and unbinds the views. Starting requires a valid session, and without one the login
 * screen is opened instead.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter;
import com.pelraria.busniess.handsgo.bean.AIPracticeBean;
import com.pelraria.busniess.handsgo.bean.DuelRoomBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.GameParamsRequestBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.presenter.CaptureModePresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.PracticeSettingView;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 围棋-吃子页面
 */
public class CaptureModeActivity extends BaseActivity implements PracticeSettingView, Observer {

    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Holds the settings rows; onClick reads their current selections straight from its data.
     */
    PracticeSettingAdapter practiceAdapter;
    /**
     * Attached in initData and detached in onDestroy; it delivers its rows through
     * showPracticeSettings.
     */
    CaptureModePresenter settingPresenter;

    @Override
    public void onReady() {

    }

    @Override
    public void initViews() {
        // On API 19 and above the back button is padded and heightened by the status-bar height so
        // it sits below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            iv_left.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            iv_left.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            iv_left.setPadding(0, 0, 0, 0);
        }

        // The shared notifier keeps this activity registered until deleteObserver in onDestroy, so
        // the two calls must stay paired.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initData() {
        WQLinearLayoutManager manager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        // The adapter starts without data; the rows arrive later through showPracticeSettings.
        practiceAdapter = new PracticeSettingAdapter(getActivity(), null);
        recycler_view.setAdapter(practiceAdapter);
        settingPresenter = new CaptureModePresenter();
        settingPresenter.attachView(this);
        settingPresenter.loadSettings();

        //吃子页面展示事件上报
        EventReporter.sendEvent("", null, null, "", null, "");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClose() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_capture;
    }

    @OnClick({R.id.iv_left, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_start:
                // Without a valid session the login screen opens and no request is sent.
                if (!AccountManager.getInstance(this).isSessionValid()) {
                    Intent intent = new Intent(this, LoginPigActivity.class);
                    startActivity(intent);
                    return;
                }

                // Records each chosen index under its setting name; it is saved only after the
                // room has been created.
                final Map<String, Integer> captureParams = new HashMap<>();
                final AIPracticeBean practiceBean = new AIPracticeBean();
                practiceBean.model = "4";
                practiceBean.battleType = "2";

                final List<PracticeSettingBean> beans = practiceAdapter.getData();
                int index;
                // Rows are read by position: 0 is capture size, 1 battle time, 2 countdown, 3
                // countdown times and 4 marker. A row is used only when it is non-null and its t
                // is a PracticeSelectorBean.
                if (beans.size() >= 2) {
                    if (beans.get(0) != null && (beans.get(0).t instanceof PracticeSelectorBean)) {
                        // Taking the position modulo the array length keeps the index in range;
                        // for example, position 5 with 3 sizes gives index 2.
                        index = ((PracticeSelectorBean) beans.get(0).t).position % DuelHallState.CAPTURE_SIZES.length;
                        practiceBean.captureSize = DuelHallState.CAPTURE_SIZES[index];
                        captureParams.put("captureSize", index);
                    }
                    if (beans.get(1) != null && (beans.get(1).t instanceof PracticeSelectorBean)) {
                        index = ((PracticeSelectorBean) beans.get(1).t).position % DuelHallState.BATTLE_TIMES.length;
                        practiceBean.battleTime = DuelHallState.BATTLE_TIMES[index];
                        captureParams.put("battleTime", index);
                    }
                    if (beans.get(2) != null && (beans.get(2).t instanceof PracticeSelectorBean)) {
                        index = ((PracticeSelectorBean) beans.get(2).t).position % DuelHallState.COUNTDOWNS.length;
                        practiceBean.countdown = DuelHallState.COUNTDOWNS[index];
                        captureParams.put("countdown", index);
                    }
                    if (beans.get(3) != null && (beans.get(3).t instanceof PracticeSelectorBean)) {
                        index = ((PracticeSelectorBean) beans.get(3).t).position % DuelHallState.COUNTDOWN_TIMES.length;
                        practiceBean.countdownTimes = DuelHallState.COUNTDOWN_TIMES[index];
                        captureParams.put("countdownTimes", index);
                    }
                    if (beans.get(4) != null && (beans.get(4).t instanceof PracticeSelectorBean)) {
                        index = ((PracticeSelectorBean) beans.get(4).t).position % DuelHallState.MARKERS.length;
                        practiceBean.marker = DuelHallState.MARKERS[index];
                        captureParams.put("marker", index);
                    }
                }
                // The remaining game fields are fixed: the first board size, difficulty and AI
                // rank, the current account as black, an empty white account, and komi and
                // handicap of "0".
                practiceBean.boardSize = DuelHallState.BOARD_SIZES[0];
                practiceBean.blackAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                practiceBean.whiteAccid = "";
                practiceBean.komi = "0";
                practiceBean.handicap = "0";
                practiceBean.difficulty = DuelHallState.DIFFICULTIES[0];
                practiceBean.aiRank = DuelHallState.AI_RANKS[0];
                practiceBean.aiRankName = DuelHallState.AI_RANK_NAMES[0];

                showLoading();
                WebSocketRequests.sendAiPracticeRequest(new GameParamsRequestBean<>(practiceBean), new TypeCallback<DuelRoomBean>() {
                    @Override
                    public void onSuccess(DuelRoomBean duelRoomBean) {
                        // If the screen is closing, the callback returns before hiding the loading
                        // indicator or launching the game.
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        hideLoading();
                        GameH5ParamsBean gameH5ParamsBean = new GameH5ParamsBean();
                        final ExtraInfo extraInfo = new ExtraInfo();
                        extraInfo.rank = practiceBean.aiRankName;
                        gameH5ParamsBean.mode = practiceBean.model;
                        practiceBean.type = "2";
                        gameH5ParamsBean.extraInfo = extraInfo;
                        gameH5ParamsBean.gameParams = practiceBean;
                        gameH5ParamsBean.roomId = duelRoomBean.roomId;
                        // The parameters are stored in static shared state before startGame is
                        // called.
                        DuelHallState.gameH5Params = gameH5ParamsBean;
                        GameH5Activity.startGame(getActivity(), true, duelRoomBean.address);

                        // The chosen indices are saved under a fixed key, scoped to the user, only
                        // after a room has been returned.
                        UserScopedCache.saveMap("GAME_AI_CAPTURE_MODE_PARAMS", captureParams);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        // On failure the loading indicator is hidden and the message from the
                        // request is shown.
                        hideLoading();
                        ToastUtil.showText(errorMsg);
                    }
                });

                //开始按钮点击事件上报
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof AppEvent) {
            AppEvent e = (AppEvent) arg;
            e.getCode();
            e.getData();
        }
    }

    @Override
    public void showPracticeSettings(List<PracticeSettingBean> list) {
        // The presenter may deliver results after the screen is gone, so a destroyed activity
        // drops them.
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        // Replaces the whole list rather than appending to it.
        practiceAdapter.setNewData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the views are cleared, the presenter stops calling back into this
        // activity, and the notifier releases it.
        ButterKnife.unbind(this);
        if (settingPresenter != null) {
            settingPresenter.detachView();
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
    }
}
