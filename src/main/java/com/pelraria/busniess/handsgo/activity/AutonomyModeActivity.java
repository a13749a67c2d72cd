/*
 * Runs the AI practice setup screen: it lists practice settings, tracks how many guided AI games
 * the user has left, and on start sends an AI practice request over the web socket and opens the
 * game page. Guide counts are requested in onResume for signed-in users and arrive in
 * onGuideCountResult, which stores them and shows remaining over total on the start button. The
 * start button checks login first, then the guide count, then reads the board size and marker
 * choices from the first two list items. The activity registers with the app change notifier in
 * initViews and unregisters in onDestroy.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter;
import com.pelraria.busniess.handsgo.bean.AIPracticeBean;
import com.pelraria.busniess.handsgo.bean.DuelRoomBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.GameParamsRequestBean;
import com.pelraria.busniess.handsgo.bean.GuideCountBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.PracticeThreeBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.presenter.AutonomyModePresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.AutonomyModeView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AutonomyModeActivity extends BaseActivity implements AutonomyModeView, Observer {
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.tv_start)
    Button tv_start;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Created in initData; onClick reads the current settings back from it.
     */
    PracticeSettingAdapter adapter;
    AutonomyModePresenter presenter;
    /**
     * Null until the first successful guide count result; onClick treats null as not yet known.
     */
    GuideCountBean guideCount;

    @OnClick({R.id.iv_left, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_start: {
                // Signed-out users are sent to login and no request is sent.
                if (!AccountManager.getInstance(AutonomyModeActivity.this).isSessionValid()) {
                    startActivity(new Intent(AutonomyModeActivity.this, LoginPigActivity.class));
                    return;
                }
                // When counts are unknown, a fetch is started and the practice request still goes
                // ahead in the same click. Only a known total of zero or less stops it and opens
                // the mall page instead.
                if (guideCount == null) {
                    //引导次数信息还没有拉取回来
                    presenter.fetchGuideCount();
                } else {
                    // The sum of free and VIP guide counts is the number left; for example 0 free
                    // and 0 VIP opens the mall and returns.
                    if (guideCount.freeAiGuide + guideCount.vipAiGuide <= 0) {
                        H5Navigator.openH5(AutonomyModeActivity.this, UrlConfig.h5GameMallUrl);
                        return;
                    }
                }
                // Holds the chosen list positions rather than the resolved values, and is saved
                // only after the room request succeeds.
                final Map cacheParams = new HashMap();
                final AIPracticeBean practice = new AIPracticeBean();
                practice.model = "";
                practice.battleType = "";
                List data = adapter.getData();
                // Relies on item 0 holding the board size choice and item 1 the marker choice.
                // With fewer than two items, neither is set on the request.
                if (data.size() >= 2) {
                    //棋盘大小
                    if (data.get(0) != null && ((PracticeSettingBean) data.get(0)).t instanceof PracticeThreeBean) {
                        // The modulo keeps the index inside the array: with three board sizes, a
                        // position of 4 picks index 1.
                        int position = ((PracticeThreeBean) ((PracticeSettingBean) data.get(0)).t).position % DuelHallState.boardSizes.length;
                        practice.boardSize = DuelHallState.boardSizes[position];
                        cacheParams.put("boardSize", position);
                    }
                    //落子标记
                    if (data.get(1) != null && ((PracticeSettingBean) data.get(1)).t instanceof PracticeSelectorBean) {
                        int position = ((PracticeSelectorBean) ((PracticeSettingBean) data.get(1)).t).position % DuelHallState.markers.length;
                        practice.marker = DuelHallState.markers[position];
                        cacheParams.put("marker", position);
                    }
                }
                // The signed-in user plays black. The fixed index 4 picks the battle time and AI
                // rank for every practice.
                practice.blackAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                practice.whiteAccid = "";
                practice.battleTime = DuelHallState.battleTimes[4];
                practice.komi = "";
                practice.handicap = "";
                practice.difficulty = "";
                practice.aiRank = DuelHallState.aiRanks[4];
                practice.aiRankName = DuelHallState.aiRankNames[4];
                // The loading view stays until one of the two callbacks hides it.
                AutonomyModeActivity.this.showLoading();
                WebSocketRequests.sendAiPracticeRequest(new GameParamsRequestBean<AIPracticeBean>(practice), new TypeCallback<DuelRoomBean>() {
                    @Override
                    public void onSuccess(DuelRoomBean data) {
                        // The response may arrive after the screen has closed, and then nothing is
                        // shown or started.
                        if (AutonomyModeActivity.this.isFinishingOrDestroyed()) {
                            return;
                        }
                        AutonomyModeActivity.this.hideLoadingDialog();
                        GameH5ParamsBean gameParamsBean = new GameH5ParamsBean();
                        ExtraInfo info = new ExtraInfo();
                        info.rank = practice.aiRankName;
                        gameParamsBean.mode = practice.model;
                        // practice is the same object stored below as gameParams, so this
                        // assignment still reaches the game parameters.
                        practice.type = "";
                        gameParamsBean.extraInfo = info;
                        gameParamsBean.gameParams = practice;
                        gameParamsBean.roomId = data.roomId;
                        // The game page is started right after this shared state is set, so the
                        // parameters are in place before startGame runs.
                        DuelHallState.gameH5Params = gameParamsBean;
                        GameH5Activity.startGame(AutonomyModeActivity.this.getActivity(), true, data.address);
                        // Saving only on success keeps the cached positions tied to a request the
                        // server answered with a room.
                        UserScopedCache.saveMap("GAME_AI_AUTONOMY_MODE_PARAMS", cacheParams);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AutonomyModeActivity.this.hideLoadingDialog();
                        ToastUtil.showText(errorMessage);
                    }
                });
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_autonomy;
    }

    @Override
    public void initViews() {
        // From KitKat on, the back button is padded down by the status bar height and made taller
        // by the same amount, so its content clears the status bar area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            iv_left.setPadding(0, ScreenUtils.getStatusBarHeight((Context)this), 0, 0);
            ViewGroup.LayoutParams params = iv_left.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight((Context)this);
        } else {
            iv_left.setPadding(0, 0, 0, 0);
        }
        // Paired with deleteObserver in onDestroy.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initData() {
        WQLinearLayoutManager layoutManager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // Starts with no data; the list is filled later through showPracticeSettings.
        adapter = new PracticeSettingAdapter(getActivity(), null);
        recycler_view.setAdapter(adapter);
        presenter = new AutonomyModePresenter();
        // Attached before loadSettings is called; onDestroy releases the presenter through
        // onEmpty.
        presenter.attachView(this);
        presenter.loadSettings();
        EventReporter.sendEvent("", null, null, "", null, "");
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent)arg;
            event.getWhat();
            event.getArg();
        }
    }

    @Override
    public void showPracticeSettings(List<PracticeSettingBean> beans) {
        // Skips the update when the activity is finishing, since a late result can arrive after
        // the screen closes.
        if (!ActivityUtils.isActivityFinishing(getActivity())) {
            adapter.setNewData(beans);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so counts refresh after a game or after signing in.
        boolean loginStatus = AccountManager.getInstance(AppContext.getContext()).isSessionValid();
        if (loginStatus) {
            presenter.fetchGuideCount();
        }
    }

    /**
     * On a failed or empty result the previous count is kept and the message is shown.
     */
    @Override
    public void onGuideCountResult(boolean isOk, GuideCountBean bean, String msg) {
        if (isOk && bean != null) {
            this.guideCount = bean;
            // The inner parentheses add the two ints before appending the slash: 2 free plus 1 VIP
            // left, out of totals of 5 and 5, shows (3/10).
            tv_start.setText(Html.fromHtml("<font color='#FFFFFF'>开始对弈</font><font color='#FFFFFF'>（" + (guideCount.freeAiGuide + guideCount.vipAiGuide + "/") + (guideCount.totalFreeAiGuide + guideCount.totalVipAiGuide)+"）"+"</font>"));
        } else {
            ToastUtil.showText(msg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are cleared first, then the presenter is released and the observer removed.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.onEmpty();
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
    }
}
