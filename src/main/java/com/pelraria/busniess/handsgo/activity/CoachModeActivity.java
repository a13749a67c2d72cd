/*
 * Shows a list of AI practice settings and lets the signed-in player adjust them. On the start
 * button it turns the chosen rows into an AI game request sent over the web socket.
 * CoachModePresenter fills the adapter through showPracticeSettings and reports the remaining
 * guide count through onGuideCountResult, which stores it in guideCount for both the start label
 * and the start check. Selecting some options rewrites linked rows through updateLinkedSettings. A
 * successful reply places the game parameters in DuelHallState and opens the game screen, while
 * app-wide events arrive through update for as long as the activity is registered as an observer.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.os.Build;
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
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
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
import com.pelraria.busniess.handsgo.presenter.CoachModePresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.PracticeGuideListView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * Acts both as the presenter's view and as an observer of AppChangeNotifier.
 */
public class CoachModeActivity extends BaseActivity implements PracticeGuideListView, Observer {


    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.tv_start)
    Button tv_start;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Holds the settings rows, starting empty until showPracticeSettings fills it; the start
     * handler and the linked-setting logic read rows by fixed index.
     */
    PracticeSettingAdapter practiceAdapter;
    /**
     * Created and attached in initData, detached in onDestroy.
     */
    CoachModePresenter coachPresenter;

    @Override
    public void initViews() {
        // From KitKat on, the back icon's top padding and its height both grow by the status bar
        // height, so the padded strip matches the status bar and the rest keeps the normal title
        // bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            iv_left.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            ViewGroup.LayoutParams layoutParams = iv_left.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            iv_left.setPadding(0, 0, 0, 0);
        }
        // Paired with deleteObserver in onDestroy; update receives the notifier's events while
        // registered.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initData() {
        WQLinearLayoutManager manager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        // The adapter starts with no data; loadSettings below supplies the rows.
        practiceAdapter = new PracticeSettingAdapter(getActivity(), null);
        recycler_view.setAdapter(practiceAdapter);
        // Each selection is forwarded with its item and group positions so dependent rows can be
        // adjusted.
        practiceAdapter.setSelectedItemListener((selectedView, selectedItemPosition, selectedGroupPosition, data) -> {
            updateLinkedSettings(selectedView, selectedItemPosition, selectedGroupPosition, data);
        });
        coachPresenter = new CoachModePresenter();
        coachPresenter.attachView(this);
        coachPresenter.loadSettings();
        EventReporter.sendEvent("", null, null, "", null, "");
    }

    /**
     * Keeps dependent rows consistent after a selection: group 0 items 0–1 reset row 6 to position
     * 0 and item 2 sets it to 1; group 3 item 8 locks row 1 and any other group 3 item unlocks it;
     * group 4 toggles the start label. Each write is guarded by a size and type check, so a
     * shorter or differently typed list is left alone, and only the changed row is redrawn.
     */
    private void updateLinkedSettings(View selectedView, int selectedItemPosition, int selectedGroupPosition, List data) {
        if (selectedGroupPosition == 0) {
            switch (selectedItemPosition) {
                case 0:
                case 1:
                    if (practiceAdapter.getData().size() > 6 && practiceAdapter.getData().get(6).t instanceof PracticeSelectorBean) {
                        ((PracticeSelectorBean) practiceAdapter.getData().get(6).t).position = 0;
                        practiceAdapter.notifyItemChanged(6);
                    }
                    break;
                case 2:
                    if (practiceAdapter.getData().size() > 6 && practiceAdapter.getData().get(6).t instanceof PracticeSelectorBean) {
                        ((PracticeSelectorBean) practiceAdapter.getData().get(6).t).position = 1;
                        practiceAdapter.notifyItemChanged(6);
                    }
                    break;
            }
        } else if (selectedGroupPosition == 3) {
            switch (selectedItemPosition) {
                case 8:
                    // Locking sets disabledPosition to 2, which the start handler uses in place of
                    // position, so the player is assigned white.
                    if (practiceAdapter.getData().size() > 1 && practiceAdapter.getData().get(1).t instanceof PracticeThreeBean) {
                        ((PracticeThreeBean) practiceAdapter.getData().get(1).t).disabled = true;
                        ((PracticeThreeBean) practiceAdapter.getData().get(1).t).disabledPosition = 2;
                        ((PracticeThreeBean) practiceAdapter.getData().get(1).t).position = 2;
                        practiceAdapter.notifyItemChanged(1);
                    }
                    break;
                default:
                    // Unlocking resets disabledPosition to -1 but leaves position as it is,
                    // including 2 if the lock set it.
                    if (practiceAdapter.getData().size() > 1 && practiceAdapter.getData().get(1).t instanceof PracticeThreeBean) {
                        ((PracticeThreeBean) practiceAdapter.getData().get(1).t).disabled = false;
                        ((PracticeThreeBean) practiceAdapter.getData().get(1).t).disabledPosition = -1;
                        practiceAdapter.notifyItemChanged(1);
                    }
                    break;
            }
        } else if (selectedGroupPosition == 4) {
            // The counter appears only when item 0 is not selected and a count has been fetched;
            // e.g. 2 free plus 1 VIP left, against totals of 3 and 2, shows (3/5) after the start
            // text.
            if (selectedItemPosition != 0 && guideCount != null) {
                tv_start.setText(Html.fromHtml("<font color='#FFFFFF'>开始对弈</font>" + "<font color='#FFFFFF'>（" + (guideCount.freeAiGuide + guideCount.vipAiGuide) + "/" + (guideCount.totalFreeAiGuide + guideCount.totalVipAiGuide) + "）</font>"));
            } else {
                tv_start.setText("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the guide count only for a valid session; the result arrives in
        // onGuideCountResult.
        if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            coachPresenter.fetchGuideCount();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_coach;
    }

    /**
     * Back finishes the activity; start checks the account and the remaining guides, builds the
     * request from the rows and sends it.
     */
    @OnClick({R.id.iv_left, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_start:
                // Without a valid session the login screen opens and nothing is sent.
                if (!AccountManager.getInstance(CoachModeActivity.this).isSessionValid()) {
                    startActivity(new Intent(CoachModeActivity.this, LoginPigActivity.class));
                    return;
                }

                if (guideCount == null) {
                    coachPresenter.fetchGuideCount();
                } else {
                    // With no free or VIP guides left, the store page opens instead of a game; the
                    // check uses the sum, so one kind alone is enough.
                    if (guideCount.freeAiGuide + guideCount.vipAiGuide <= 0) {
                        H5Navigator.openH5(CoachModeActivity.this, UrlConfig.h5GameMallUrl);
                        return;
                    }
                }

                // params records only the chosen row indices, keyed by setting name.
                Map<String, Integer> params = new HashMap<>();
                // A fresh bean is built per tap and kept in the field because the success callback
                // reads it.
                aiPractice = new AIPracticeBean();
                aiPractice.model = "2";
                aiPractice.battleType = "2";
                List<PracticeSettingBean> data = practiceAdapter.getData();
                // Rows 0 to 4 are read by index, so fewer than five rows leaves board, colour,
                // marker, komi and difficulty unset; each row is also type-checked before its
                // cast.
                if (data.size() >= 5) {
                    if (data.get(0) != null && data.get(0).t instanceof PracticeThreeBean) {
                        // The modulo keeps the index inside boardSizes, so a position equal to the
                        // array length maps back to 0.
                        int boardSizeIndex = ((PracticeThreeBean) data.get(0).t).position % DuelHallState.boardSizes.length;
                        aiPractice.boardSize = DuelHallState.boardSizes[boardSizeIndex];
                        params.put("boardSize", boardSizeIndex);
                    }
                    if (data.get(1) != null && data.get(1).t instanceof PracticeThreeBean) {
                        int colorIndex = ((PracticeThreeBean) data.get(1).t).position;
                        // When row 1 is locked, its disabledPosition decides the colour, while
                        // params still records the row's position.
                        int position = ((PracticeThreeBean) data.get(1).t).disabled ? ((PracticeThreeBean) data.get(1).t).disabledPosition : ((PracticeThreeBean) data.get(1).t).position;
                        switch (position) {
                            case 0:
                                // Position 0 leaves the colour to chance: guess is "1" and the
                                // account id goes on black or white, with the other side empty.
                                // Position 1 makes the player black and 2 white; any other value
                                // leaves both sides unset.
                                boolean isRandomBlack = new Random().nextBoolean();
                                aiPractice.guess = "1";
                                aiPractice.blackAccid = isRandomBlack ? AccountManager.getInstance(AppContext.getContext()).getAccid() : "";
                                aiPractice.whiteAccid = isRandomBlack ? "" : AccountManager.getInstance(AppContext.getContext()).getAccid();
                                break;
                            case 1:
                                aiPractice.guess = "0";
                                aiPractice.blackAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                                aiPractice.whiteAccid = "";
                                break;
                            case 2:
                                aiPractice.guess = "0";
                                aiPractice.blackAccid = "";
                                aiPractice.whiteAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                                break;
                        }
                        params.put("color", colorIndex);
                    }
                    if (data.get(2) != null && data.get(2).t instanceof PracticeSelectorBean) {
                        int markerIndex = ((PracticeSelectorBean) data.get(2).t).position % DuelHallState.markers.length;
                        aiPractice.marker = DuelHallState.markers[markerIndex];
                        params.put("marker", markerIndex);
                    }
                    if (data.get(3) != null && data.get(3).t instanceof PracticeSelectorBean) {
                        int komiIndex = ((PracticeSelectorBean) data.get(3).t).position;
                        // Positions 0–7 are komi and 8 and above are handicap, both looked up in
                        // komiValues; e.g. position 3 gives komi komiValues[3 % length] with
                        // handicap "0", and position 9 gives komi "0" with handicap komiValues[9 %
                        // length].
                        aiPractice.komi = komiIndex < 8 ? DuelHallState.komiValues[komiIndex % DuelHallState.komiValues.length] : "0";
                        aiPractice.handicap = komiIndex > 7 ? DuelHallState.komiValues[komiIndex % DuelHallState.komiValues.length] : "0";
                        params.put("komi", komiIndex);
                    }
                    if (data.get(4) != null && data.get(4).t instanceof PracticeSelectorBean) {
                        // Difficulty, AI rank and rank name all take the same position, each
                        // wrapped by its own array length.
                        int difficultyIndex = ((PracticeSelectorBean) data.get(4).t).position % DuelHallState.difficulties.length;
                        aiPractice.difficulty = DuelHallState.difficulties[((PracticeSelectorBean) data.get(4).t).position % DuelHallState.difficulties.length];
                        aiPractice.aiRank = DuelHallState.aiRanks[((PracticeSelectorBean) data.get(4).t).position % DuelHallState.aiRanks.length];
                        aiPractice.aiRankName = DuelHallState.aiRankNames[((PracticeSelectorBean) data.get(4).t).position % DuelHallState.aiRankNames.length];
                        params.put("difficulty", difficultyIndex);
                    }
                }
                // The time control is fixed here rather than read from the rows.
                aiPractice.battleTime = DuelHallState.battleTimes[4];
                aiPractice.countdown = DuelHallState.countdowns[0];
                aiPractice.countdownTimes = DuelHallState.countdownTimeOptions[0];

                // The loading dialog is closed in both callbacks.
                showLoading();

                GameParamsRequestBean<AIPracticeBean> gameParamsRequest = new GameParamsRequestBean<AIPracticeBean>(aiPractice);
                WebSocketRequests.sendAiPracticeRequest(gameParamsRequest, new TypeCallback<DuelRoomBean>() {
                    @Override
                    public void onSuccess(DuelRoomBean duelRoomBean) {
                        // Nothing is done once the activity is finishing or destroyed, so no
                        // dialog or screen is touched after that point.
                        if (isFinishingOrDestroyed()) return;
                        hideLoadingDialog();
                        // The game parameters, AI rank name and room id are placed in
                        // DuelHallState before the game screen starts, and type "2" is set on the
                        // same bean used as gameParams.
                        GameH5ParamsBean gameH5Params = new GameH5ParamsBean();
                        ExtraInfo extraInfo = new ExtraInfo();
                        if (aiPractice != null) {
                            extraInfo.rank = aiPractice.aiRankName;
                            gameH5Params.mode = aiPractice.model;
                            aiPractice.type = "2";
                        }
                        gameH5Params.extraInfo = extraInfo;
                        gameH5Params.gameParams = aiPractice;
                        gameH5Params.roomId = duelRoomBean.roomId;
                        DuelHallState.gameH5Params = gameH5Params;
                        GameH5Activity.startGame(getActivity(), true, duelRoomBean.address);
                        // The chosen indices are saved per user only after a successful start.
                        UserScopedCache.saveMap("GAME_AI_COACH_MODE_PARAMS", params);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.showText(msg);
                    }
                });
                EventReporter.sendEvent("", null, "", "", null, "");
                break;

        }
    }

    GuideCountBean guideCount;
    AIPracticeBean aiPractice;


    @Override
    public void onReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initData and initViews: releases the bound views, detaches the presenter and
        // stops observing app events.
        ButterKnife.unbind(this);
        if (coachPresenter != null) {
            coachPresenter.detachView();
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void update(Observable o, Object event) {
        // Only AppEvent objects are handled; each is applied and then told to notify its
        // listeners.
        if (!(event instanceof AppEvent)) {
            return;
        }

        AppEvent appEvent = (AppEvent) event;

        appEvent.apply();
        appEvent.notifyChanged();
    }

    @Override
    public void showPracticeSettings(List<PracticeSettingBean> list) {
        // Rows are replaced only while the activity is still valid.
        if (!ActivityUtils.isActivityInvalid(getActivity())) {
            practiceAdapter.setNewData(list);
        }
    }

    @Override
    public void onGuideCountResult(boolean isSuccess, GuideCountBean data, String errMsg) {
        // On failure or an empty result the error text is shown and any earlier guideCount is
        // kept.
        if (!isSuccess || data == null) {
            ToastUtil.showText(errMsg);
        } else {
            guideCount = data;
            List<PracticeSettingBean> practiceList = practiceAdapter.getData();
            // Mirrors group 4 in updateLinkedSettings: position 0 on row 4 clears the label, and
            // any other position shows the remaining count over the total.
            if (practiceList != null && practiceList.get(4) != null && practiceList.get(4).t instanceof PracticeSelectorBean) {
                if (((PracticeSelectorBean) practiceList.get(4).t).position == 0) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(Html.fromHtml("<font color='#FFFFFF'>开始对弈</font>" + "<font color='#FFFFFF'>（" + (guideCount.freeAiGuide + guideCount.vipAiGuide) + "/" + (guideCount.totalFreeAiGuide + guideCount.totalVipAiGuide) + "）</font>"));
                }
            } else {
                tv_start.setText("");
            }
        }
    }
}
