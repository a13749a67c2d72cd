/*
 * Sets up a game against the AI: a presenter loads setting rows into a RecyclerView adapter, and a
 * tap in some rows adjusts other rows in place. The start button checks the login session and the
 * remaining guide counts, reads each row's selected position by fixed row index into an
 * AIPracticeBean, and sends it through WebSocketRequests. On success the parameters and room id
 * are stored in DuelHallState.gameH5Params before GameH5Activity starts, and the chosen indexes
 * are saved per user. Guide counts are reloaded on each resume with a valid session and drive the
 * start button's label.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.AppContext;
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
import com.pelraria.busniess.handsgo.presenter.PracticeSettingPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.PracticeGuideView;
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
 * Serves as the presenter's view through the PracticeGuideView callbacks, and observes
 * AppChangeNotifier from initViews until onDestroy.
 */
public class DuelModeActivity extends BaseActivity implements PracticeGuideView, Observer {
    @Override
    public void onClose() {}
    @Override
    public void onReady() {}

    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.tv_start)
    Button tv_start;

    PracticeSettingAdapter practiceAdapter;
    PracticeSettingPresenter presenter;
    /**
     * Last guide counts from the presenter; null until the first successful load, and that null
     * changes both the button label and the start flow.
     */
    GuideCountBean guideCount;
    /**
     * Parameters of the latest start request; rebuilt on every start tap and read again by the
     * success callback.
     */
    AIPracticeBean aiPracticeParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_duel;
    }

    @Override
    public void initViews() {
        // From KITKAT on, the back image is padded down by the status bar height and made taller
        // by the same amount, so its icon sits below the status bar; e.g. a 48px title bar with a
        // 24px status bar gives a 72px view with 24px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            iv_left.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            iv_left.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            iv_left.setPadding(0, 0, 0, 0);
        }
        // Undone in onDestroy; without that, the notifier would keep referencing this activity
        // after it closes.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initData() {
        WQLinearLayoutManager layoutManager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // The adapter starts without rows; they arrive later through showPracticeSettings.
        practiceAdapter = new PracticeSettingAdapter(getActivity(), null);
        recycler_view.setAdapter(practiceAdapter);
        practiceAdapter.setSelectedItemListener((view, position, posRow, data)
                -> onItemSelected(view, position, posRow, data));

        presenter = new PracticeSettingPresenter();
        // The presenter reports back through this activity's PracticeGuideView methods, so it is
        // attached before the load starts.
        presenter.onResult(this);
        presenter.loadPracticeSettings();
        EventReporter.sendEvent("", null, null, "", null, "");
    }

    /**
     * Keeps dependent rows consistent after a tap: posRow is the tapped row's index and position
     * the choice within it. Each branch checks the target row's existence and type before casting,
     * so a shorter or differently ordered list is left untouched.
     */
    private void onItemSelected(View view, int position, int posRow, List data) {
        // Row 0 choices 0 and 1 reset row 6's selector to its first entry; choice 2 sets it to its
        // second.
        if (posRow == 0) {
            if (position == 0 || position == 1) {
                if (practiceAdapter.getData().size() > 6 && practiceAdapter.getData().get(6).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) practiceAdapter.getData().get(6).t;
                    bean.position = 0;
                    practiceAdapter.notifyItemChanged(6);
                }
            } else if (position == 2 && practiceAdapter.getData().size() > 6 && practiceAdapter.getData().get(6).t instanceof PracticeSelectorBean) {
                PracticeSelectorBean bean = (PracticeSelectorBean) practiceAdapter.getData().get(6).t;
                bean.position = 1;
                practiceAdapter.notifyItemChanged(6);
            }
        } else if (posRow == 6) {
            // Choice 8 in row 6 locks row 1 on choice 2 and disables it; any other choice lifts
            // the lock (disabledPosition -1) but keeps row 1's current position.
            if (position == 8) {
                if (practiceAdapter.getData().size() > 1 && practiceAdapter.getData().get(1).t instanceof PracticeThreeBean) {
                    PracticeThreeBean bean = (PracticeThreeBean) practiceAdapter.getData().get(1).t;
                    bean.disabled = true;
                    bean.disabledPosition = 2;
                    bean.position = 2;
                    practiceAdapter.notifyItemChanged(1);
                }
            } else {
                if (practiceAdapter.getData().size() > 1 && practiceAdapter.getData().get(1).t instanceof PracticeThreeBean) {
                    PracticeThreeBean bean = (PracticeThreeBean) practiceAdapter.getData().get(1).t;
                    bean.disabled = false;
                    bean.disabledPosition = -1;
                    practiceAdapter.notifyItemChanged(1);
                }
            }
        } else if (posRow == 7) {
            // Row 7 choice 0 clears the start label, as do counts not yet loaded; otherwise it
            // shows remaining over total guides, e.g. free 2 + vip 1 against totals 5 + 5 shows
            // 3/10.
            if(position == 0 || guideCount == null){
                tv_start.setText("");
            }else {
                tv_start.setText(Html.fromHtml("<font color='#FFFFFF'>开始对弈</font>" + "<font color='#FFFFFF'>（" + (guideCount.freeAiGuide + guideCount.vipAiGuide) + "/" + (guideCount.totalFreeAiGuide + guideCount.totalVipAiGuide) + "）</font>"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the label and the zero-count check in onClick current;
        // this relies on presenter having been created in initData.
        if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            presenter.loadGuideCount();
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_start})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_start) {
            // Without a valid session the login screen opens and no request is sent.
            if(!AccountManager.getInstance(this).isSessionValid()){
                startActivity(new Intent(this, LoginPigActivity.class));
                return;
            }

            // With counts not yet loaded, a load is requested and the request below still goes
            // ahead without the zero check; with loaded counts, a sum of 0 or less opens the H5
            // mall page instead.
            if (guideCount == null) {
                presenter.loadGuideCount();
            } else {
                if ((guideCount.freeAiGuide + guideCount.vipAiGuide) <= 0) {
                    H5Navigator.openH5(DuelModeActivity.this, UrlConfig.h5GameMallUrl);
                    return;
                }
            }
            aiPracticeParams = new AIPracticeBean();
            AIPracticeBean params = aiPracticeParams;
            params.model = "1";
            params.battleType = "2";
            Map<String, Integer> paramMap = new HashMap<>();
            List data = practiceAdapter.getData();
            // Rows are read by fixed index 0 to 7, so fewer than 8 rows sends only model and
            // battleType. Each position is reduced modulo its option array's length, so a large
            // position wraps rather than throwing, e.g. position 5 over 4 board sizes picks index
            // 1. paramMap keeps these indexes, not the option values.
            if (data.size() >= 8) {
                if (data.get(0) != null && ((PracticeSettingBean) data.get(0)).t instanceof PracticeThreeBean) {
                    PracticeThreeBean bean = (PracticeThreeBean) ((PracticeSettingBean) data.get(0)).t;
                    int size = bean.position % DuelHallState.boardSizes.length;
                    aiPracticeParams.boardSize = DuelHallState.boardSizes[size];
                    paramMap.put("boardSize", size);
                }

                if (data.get(1) != null && ((PracticeSettingBean) data.get(1)).t instanceof PracticeThreeBean) {
                    PracticeThreeBean bean = (PracticeThreeBean) ((PracticeSettingBean) data.get(1)).t;
                    // paramMap records the row's own position even when the side actually used
                    // comes from disabledPosition.
                    int position = bean.position;
                    // a disabled selector uses its fixed position; position 0 picks a side at random
                    int posForGuess = bean.disabled ? bean.disabledPosition : bean.position;
                    // Case 0 sets guess to 1 and puts the user's accid on a random side; 1 makes
                    // the user black and 2 white, leaving the other side empty. Any other value
                    // leaves guess and both accids unset.
                    switch (posForGuess) {
                        case 0:
                            boolean isBlack = new Random().nextBoolean();
                            aiPracticeParams.guess = "1";
                            aiPracticeParams.blackAccid = isBlack ? AccountManager.getInstance(AppContext.getContext()).getAccid() : "";
                            aiPracticeParams.whiteAccid = isBlack ? "" : AccountManager.getInstance(AppContext.getContext()).getAccid();
                            break;
                        case 1:
                            aiPracticeParams.guess = "0";
                            aiPracticeParams.blackAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                            aiPracticeParams.whiteAccid = "";
                            break;
                        case 2:
                            aiPracticeParams.guess = "0";
                            aiPracticeParams.blackAccid = "";
                            aiPracticeParams.whiteAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                            break;
                    }
                    paramMap.put("color", position);
                }

                if (data.get(2) != null && ((PracticeSettingBean) data.get(2)).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(2)).t;
                    int size = bean.position % DuelHallState.battleTimes.length;
                    aiPracticeParams.battleTime = DuelHallState.battleTimes[size];
                    paramMap.put("battleTime", size);
                }

                if (data.get(3) != null && ((PracticeSettingBean) data.get(3)).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(3)).t;
                    int size = bean.position % DuelHallState.countdowns.length;
                    aiPracticeParams.countdown = DuelHallState.countdowns[size];
                    paramMap.put("countdown", size);
                }

                if (data.get(4) != null && ((PracticeSettingBean) data.get(4)).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(4)).t;
                    int size = bean.position % DuelHallState.countdownTimes.length;
                    aiPracticeParams.countdownTimes = DuelHallState.countdownTimes[size];
                    paramMap.put("countdownTimes", size);
                }

                if (data.get(5) != null && ((PracticeSettingBean) data.get(5)).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(5)).t;
                    int size = bean.position % DuelHallState.markers.length;
                    aiPracticeParams.marker = DuelHallState.markers[size];
                    paramMap.put("marker", size);
                }

                if (data.get(6) != null && ((PracticeSettingBean) data.get(6)).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(6)).t;
                    int position = bean.position;
                    // One list serves two settings: positions 0 to 7 set komi with handicap 0, and
                    // 8 and above set handicap with komi 0; e.g. position 9 gives komi 0 and
                    // handicap komis[9 % length].
                    aiPracticeParams.komi = position < 8 ? DuelHallState.komis[position % DuelHallState.komis.length] : "0";
                    aiPracticeParams.handicap = position > 7 ? DuelHallState.komis[position % DuelHallState.komis.length] : "0";
                    paramMap.put("komi", position);
                }

                if (data.get(7) != null && ((PracticeSettingBean) data.get(7)).t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(7)).t;
                    int size = bean.position % DuelHallState.difficulties.length;
                    // Difficulty, AI rank and rank name share row 7's position, each wrapped by
                    // its own array's length, so they stay paired by index only while those arrays
                    // have equal length.
                    aiPracticeParams.difficulty = DuelHallState.difficulties[((PracticeSelectorBean) ((PracticeSettingBean) data.get(7)).t).position % DuelHallState.difficulties.length];
                    aiPracticeParams.aiRank = DuelHallState.aiRanks[((PracticeSelectorBean) ((PracticeSettingBean) data.get(7)).t).position % DuelHallState.aiRanks.length];
                    aiPracticeParams.aiRankName = DuelHallState.aiRankNames[((PracticeSelectorBean) ((PracticeSettingBean) data.get(7)).t).position % DuelHallState.aiRankNames.length];
                    paramMap.put("difficulty", size);
                }
            }
            // Both callbacks hide this loading dialog.
            showLoading();
            WebSocketRequests.sendAiPracticeRequest(new GameParamsRequestBean<>(aiPracticeParams), new TypeCallback<DuelRoomBean>() {
                @Override
                public void onSuccess(DuelRoomBean duelRoomBean) {
                    // If the screen is closing, the callback returns before hiding the dialog or
                    // starting the game.
                    if (isFinishingOrDestroyed()) return;
                    hideLoadingDialog();
                    GameH5ParamsBean previewParams = new GameH5ParamsBean();
                    ExtraInfo extraInfo = new ExtraInfo();
                    if (aiPracticeParams != null) {
                        extraInfo.rank = aiPracticeParams.aiRankName;
                        previewParams.mode = aiPracticeParams.model;
                        aiPracticeParams.type = "2";
                    }
                    previewParams.extraInfo = extraInfo;
                    previewParams.gameParams = aiPracticeParams;
                    previewParams.roomId = duelRoomBean.roomId;
                    // Only the address is passed to startGame; the room id and parameters are put
                    // in this static field before that call.
                    DuelHallState.gameH5Params = previewParams;
                    GameH5Activity.startGame(getActivity(), true, duelRoomBean.address);
                    // The indexes are saved per user only after a room is returned, so a failed
                    // start leaves the stored choices unchanged.
                    UserScopedCache.saveMap("GAME_AI_DUEL_MODE_PARAMS", paramMap);
                }

                @Override
                public void onFailure(String code, String msg) {
                    hideLoadingDialog();
                    // A failure shows the server's message and leaves the screen open for another
                    // try.
                    ToastUtil.showText(msg);
                }
            });
            EventReporter.sendEvent("", null, "", "", null, "");
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            if (isFinishingOrDestroyed()) return;
            ((AppEvent) arg).getType();
            ((AppEvent) arg).getData();
        }
    }

    @Override
    public void showPracticeSettings(List<PracticeSettingBean> list) {
        // A list that arrives once the screen is finishing is dropped.
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // Replaces the adapter's rows; onClick and onItemSelected then index into this list by
        // position.
        practiceAdapter.setNewData(list);
    }

    @Override
    public void onGuideCountResult(boolean success, GuideCountBean bean, String msg) {
        if (success && bean != null) {
            this.guideCount = bean;
            List data = practiceAdapter.getData();
            if (data != null && data.size() > 7 && data.get(7) != null && ((PracticeSettingBean) data.get(7)).t instanceof PracticeSelectorBean) {
                PracticeSelectorBean selectBean = (PracticeSelectorBean) ((PracticeSettingBean) data.get(7)).t;
                if (selectBean.position == 0) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(Html.fromHtml("<font color='#FFFFFF'>开始对弈</font>" + "<font color='#FFFFFF'>（" + (guideCount.freeAiGuide + guideCount.vipAiGuide) + "/" + (guideCount.totalFreeAiGuide + guideCount.totalVipAiGuide) + "）</font>"));
                }
            } else {
                tv_start.setText("");
            }
        } else {
            ToastUtil.showText(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then detaches the presenter and leaves the notifier,
        // undoing the setup from initData and initViews.
        ButterKnife.unbind(this);
        if (presenter != null) presenter.onEmpty();
        AppChangeNotifier.getInstance().deleteObserver(this);
    }
}
