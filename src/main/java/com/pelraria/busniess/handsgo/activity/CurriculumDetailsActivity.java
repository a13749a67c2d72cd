/*
 * Shows one course phase: a lesson list with pull-to-refresh, a video player for the chosen
 * lesson, and a buy bar while the phase is not purchased. CoursePresenter loads the phase and
 * calls back showCurrDetail. That callback stores detailData, picks currentLesson, prepares the
 * player and redraws the list through updateLessonState. Player callbacks, list clicks and
 * lifecycle methods share the timing fields playStartTime, pauseTime and accumulatedPlayTime, and
 * send play, progress and study-time reports through the presenter. A purchase event from
 * AppChangeNotifier marks the phase as bought and reloads it.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.business.AppConstants;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.adapter.CurrDetailsAdapter;
import com.pelraria.busniess.handsgo.bean.CurrDetailBean;
import com.pelraria.busniess.handsgo.bean.PayBean;
import com.pelraria.busniess.handsgo.presenter2.CoursePresenter;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.videoplayer.SampleControlVideo;
import com.pelraria.busniess.handsgo.videoplayer.ijk.IJKBaseActivityDetail;
import com.pelraria.busniess.handsgo.videoplayer.ijk.builder.VideoOptionBuilder;
import com.pelraria.busniess.handsgo.videoplayer.ijk.listener.VideoLockListener;
import com.pelraria.busniess.handsgo.videoplayer.ijk.listener.VideoProgressListener;
import com.pelraria.busniess.handsgo.videoplayer.ijk.listener.VideoStateCallback;
import com.pelraria.busniess.handsgo.videoplayer.ijk.video.StandardIJKVideoPlayer;
import com.pelraria.busniess.handsgo.videoplayer.ijk.video.base.IJKBaseVideoPlayer;
import com.pelraria.busniess.handsgo.view.CurrDetailView;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.common.view.widget.dialog.TextCommonDialog;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the presenter's view, as an observer of app-wide events and as an IJK media listener.
 * Its onCompletion does nothing, and onInfo returns false, so info events are reported as not
 * handled.
 */
public class CurriculumDetailsActivity extends IJKBaseActivityDetail
        implements CurrDetailView, Observer, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener {

    /**
     * These view fields are assigned by the generated ViewBinder and set back to null by its
     * unbind.
     */
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.view_top)
    View view_top;
    /**
     * Bound to the fl_video id; getDetailPlayer and getVideoPlayer return this object as the
     * player the base class drives.
     */
    @Bind(R.id.fl_video)
    SampleControlVideo detailPlayer;
    @Bind(R.id.tv_detail_title_name)
    TextView tv_detail_title_name;
    @Bind(R.id.tv_detail_courses_number)
    TextView tv_detail_courses_number;
    @Bind(R.id.cl_cd_bottom)
    ConstraintLayout cl_cd_bottom;
    @Bind(R.id.tv_curr_detail_real_price)
    TextView tv_curr_detail_real_price;
    @Bind(R.id.tv_curr_detail_price)
    TextView tv_curr_detail_price;
    @Bind(R.id.tv_toast)
    TextView tv_toast;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @Bind(R.id.cl_video_end_tips)
    ConstraintLayout cl_video_end_tips;
    @Bind(R.id.tv_re_play)
    TextView tv_re_play;
    @Bind(R.id.tv_home_work)
    TextView tv_home_work;

    private CurrDetailsAdapter adapter;
    private CurrDetailBean.DataBean detailData;
    /**
     * Last progress percent seen by onProgress. The value -1 means none yet, so the first callback
     * always counts as a change and triggers a row update and a progress report.
     */
    private int lastProgressPercent = -1;
    /**
     * Phase to load. The value -1 means the intent carried no phase id, and in that case
     * pull-to-refresh loads nothing.
     */
    private int phaseId = -1;
    /**
     * Latest player position from onProgress; it is sent as the position in the type 3 play
     * reports.
     */
    private int lastProgressPosition = 0;
    /**
     * Set once any loaded lesson has study status 1 and never cleared afterwards. From then on,
     * showCurrDetail no longer falls back to the first lesson.
     */
    private boolean hasStudyingLesson;
    /**
     * Set by reloadPhase so that the next showCurrDetail sends exactly one type 1 play report and
     * then clears the flag.
     */
    private boolean pendingFirstLoad;
    /**
     * Time of the last accepted homework click; a homework click within 600 ms of it is ignored.
     */
    private long lastHomeWorkClickTime;
    /**
     * Lesson the player is currently set up for; most handlers do nothing while it is null.
     */
    private CurrDetailBean.DataBean.PhaseBean.LessonsBean currentLesson;
    private CoursePresenter presenter;
    private ImageView coverView;
    /**
     * Prompt-to-buy dialog built in setupList; its confirm action reaches buyNow once
     * setupListeners has attached the listener.
     */
    private TextCommonDialog.Builder buyDialog;
    /**
     * True between the player's enter-fullscreen and quit-fullscreen callbacks; onAutoComplete
     * checks it to decorate the fullscreen player.
     */
    private boolean fullscreen = false;
    private ImageView fullCoverView;
    /**
     * Times come from SystemClock.elapsedRealtime. playStartTime marks the start of the current
     * play span, pauseTime its end, and accumulatedPlayTime the summed milliseconds sent in
     * study-time reports. A value of 0 in the first two means not yet set.
     */
    private long playStartTime = 0;
    private long pauseTime = 0;
    private long accumulatedPlayTime = 0;

    @Override
    public IJKBaseVideoPlayer getVideoPlayer() {
        return getDetailPlayer();
    }

    /**
     * Opens this screen through ActivityUtils and passes the bundle along with it.
     */
    public static void start(Context mContext, Bundle bundle) {
        ActivityUtils.startActivity(mContext, CurriculumDetailsActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_curriculum_details;
    }

    @Override
    public void initViews() {
        // On API 19 and above, view_top is padded and sized to the status bar height so the
        // content below clears the status bar; on older versions the padding is removed instead.
        if (Build.VERSION.SDK_INT >= 19) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        // The phase id extra is copied only when it is present; otherwise phaseId stays -1.
        if (getIntent().getIntExtra("", -1) != -1) {
            phaseId = getIntent().getIntExtra("", -1);
        }
        setupList();
    }

    /**
     * Builds the list, refresh handling, buy dialog and presenter, then starts the first load. The
     * presenter is created before the closing autoRefresh because the refresh listener calls
     * presenter.loadPhase.
     */
    private void setupList() {
        adapter = new CurrDetailsAdapter(this);
        rv_list.setLayoutManager(new WQLinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        adapter.bindToRecyclerView(rv_list);
        adapter.setPreLoadNumber(100);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setEmptyView(R.layout.item_duel_hall_empty);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads only when the intent supplied a phase id. setHasFirst(false) marks this
                // as a plain reload, while reloadPhase passes true.
                if (phaseId != -1) {
                    adapter.setHasFirst(false);
                    presenter.loadPhase(phaseId);
                }
            }
        });
        // Tapping the empty view runs the same refresh path, so a failed or empty load can be
        // retried.
        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh_layout.autoRefresh();
            }
        });
        buyDialog = new TextCommonDialog.Builder(this).build(
                TextCommonDialog.DialogType.PROMPT_TO_BUY);
        presenter = new CoursePresenter(this, this);
        // Registered here and removed in onDestroy; while registered, update receives app-wide
        // events such as the purchase notice.
        AppChangeNotifier.getInstance().addObserver(this);
        setOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The loading state is cleared by hideLoadingDialog in showCurrDetail or in showMessage.
        showLoading();
        refresh_layout.autoRefresh();
    }

    /**
     * Called after each load and after a purchase. The titles, player options and listeners are
     * set up again, so they read the current detailData.
     */
    private void refreshAll() {
        updatePriceAndTitle();
        initPlayer();
        setupListeners();
    }

    /**
     * Called from onResume. It does nothing until the first load has set detailData, so on the
     * first resume the autoRefresh from setupList does the loading.
     */
    private void reloadPhase() {
        if (detailData != null) {
            refresh_layout.autoRefresh();
            // pendingFirstLoad makes the resulting showCurrDetail send one type 1 play report.
            pendingFirstLoad = true;
            adapter.setHasFirst(true);
            presenter.loadPhase(detailData.getPhase().getPhaseId());
        }
    }

    /**
     * The lesson count is the size of the phase's lesson list. Purchased phases hide the buy bar
     * and the toast strip. Otherwise both are shown, with the list price formatted into a string
     * resource and the coupon price shown as the real price.
     */
    public void updatePriceAndTitle() {
        if (detailData != null) {
            tv_detail_title_name.setText(detailData.getPhase().getPhaseName());
            tv_detail_courses_number.setText(String.format(getString(R.string.go_curriculum_value), String.valueOf(detailData.getPhase().getLessons().size())));
            if (detailData.getPhase().isPurchase()) {
                cl_cd_bottom.setVisibility(View.GONE);
                tv_toast.setVisibility(View.GONE);
            } else {
                cl_cd_bottom.setVisibility(View.VISIBLE);
                tv_toast.setVisibility(View.VISIBLE);
                tv_curr_detail_price.setText(String.format(getString(R.string.go_curriculum_price), detailData.getPhase().getPrice() + ""));
                tv_curr_detail_real_price.setText(detailData.getPhase().getCouponPrice() + "");
            }
        }
    }

    /**
     * Sets an empty lock listener, turns on the pause cover, and hides the title and back button
     * until prepareLessonPlayer shows the title again. It then calls setupVideoPlayer.
     */
    private void initPlayer() {
        detailPlayer.setLockClickListener(new VideoLockListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        });
        detailPlayer.setShowPauseCover(true);
        hidePlayerTitle();
        setupVideoPlayer();
    }

    @OnClick({R.id.iv_back, R.id.tv_curr_detail_immediately_buy, R.id.tv_toast, R.id.tv_re_play, R.id.tv_home_work})
    public void onClick(View view) {
        // Every case is gated by ClickUtils.isNotFastClick, so a second tap that comes too soon
        // after the first is dropped.
        if (!ClickUtils.isNotFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the lesson's H5 page only when the lesson has practice items, and at most once
            // per 600 ms through lastHomeWorkClickTime; otherwise a toast is shown.
            case R.id.tv_home_work:
                if (currentLesson != null) {
                    if (currentLesson.getPracticeNum() != 0) {
                        long l = System.currentTimeMillis();
                        if (l - lastHomeWorkClickTime > 600) {
                            lastHomeWorkClickTime = l;
                            reportLessonEvent(4);
                            H5Navigator.openPhaseH5(mActivity, AppConstants.APP_HOST_G, String.valueOf(currentLesson.getLessonId()), String.valueOf(currentLesson.getPhaseId()), "");
                        }
                    } else {
                        ToastUtil.showText("");
                    }
                }
                break;
            case R.id.tv_re_play:
                // Replay hides the end-of-video overlay and restarts the lesson already set up in
                // the player.
                if (currentLesson != null) {
                    if (cl_video_end_tips.getVisibility() == View.VISIBLE) {
                        cl_video_end_tips.setVisibility(View.GONE);
                    }
                    detailPlayer.startPlayLogic();
                }
                break;
            case R.id.tv_toast:
                // Offers the buy dialog only for a lesson not yet purchased, and never opens a
                // second copy while one is already showing.
                if (currentLesson != null && !currentLesson.isPurchase()) {
                    if (buyDialog != null && !buyDialog.isShowing()) {
                        buyDialog.show();
                    }
                }
                break;
            case R.id.tv_curr_detail_immediately_buy:
                buyNow();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on an AppEvent with code 56 whose payload passes the contains check, and only
     * after detailData has been loaded. It broadcasts status 35, marks the phase purchased,
     * redraws the screen, reloads the phase and reports a type 0 play for the current lesson.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent) arg;
        if (event.getCode() == 56
                && event.getPayload().toString().contains("")
                && detailData != null) {
            showLoading();
            AppChangeNotifier.getInstance().notifyStatus(35);
            // Setting the purchase flag before refreshAll lets updatePriceAndTitle hide the buy
            // bar without waiting for the reload to finish.
            detailData.getPhase().setPurchase(true);
            refreshAll();
            adapter.setHasFirst(false);
            presenter.loadPhase(detailData.getPhase().getPhaseId());
            if (detailData != null && currentLesson != null) {
                presenter.reportVideoPlay(
                        0,
                        detailData.getPhase().getCourseId(),
                        currentLesson.getTime(),
                        currentLesson.getTime(),
                        currentLesson
                );
            }
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void n() {
    }

    /**
     * Typed as StandardIJKVideoPlayer, but the object returned is the bound SampleControlVideo.
     */
    public StandardIJKVideoPlayer getDetailPlayer() {
        return detailPlayer;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Creates a new coverView on each call and keeps it in the field, and showCurrDetail later
     * loads lesson covers into it. prepareLessonPlayer later calls setUp with each lesson's own
     * URL and name.
     */
    @Override
    public VideoOptionBuilder getVideoOptionBuilder() {
        coverView = new ImageView(this);
        loadCover(coverView, "");
        return new VideoOptionBuilder()
                .setThumbImageView(coverView)
                .setUrl("")
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setShowFullAnimation(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setSeekRatio(1.0F);
    }

    @Override
    public void r() {
    }

    /**
     * Finds the lesson with the same idx as target, sets its study state and selects its row; any
     * other lesson in state 1 drops to 0. owned sets that lesson's progress to the full lesson
     * time, and a non-zero optd then overrides it. For example, with A (idx 0, status 1), B (idx
     * 1, status 0) and target B with optd 42000, B becomes status 1 with progress 42000 and A
     * becomes status 0.
     */
    private void updateLessonState(CurrDetailBean.DataBean.PhaseBean.LessonsBean target, int state, boolean owned, int optd) {
        List<CurrDetailBean.DataBean.PhaseBean.LessonsBean> lessons = detailData.getPhase().getLessons();
        List<CurrDetailBean.DataBean.PhaseBean.LessonsBean> data = new LinkedList<>();

        // The lessons are copied into a new list for the adapter. If target is not in the list by
        // equals, the adapter receives an empty list.
        if (lessons.contains(target)) {
            for (CurrDetailBean.DataBean.PhaseBean.LessonsBean b : lessons) {
                if (b.getIdx() == target.getIdx()) {
                    // The selected row is found with indexOf, which uses equals, while the match
                    // above compares idx.
                    adapter.setSelectPosition(lessons.indexOf(target));
                    b.setStudyStatus(state);
                    if (owned) {
                        b.setProgressTime(target.getTime());
                    }
                    if (optd != 0) {
                        b.setProgressTime(optd);
                    }
                } else if (b.getStudyStatus() == 1) {
                    b.setStudyStatus(0);
                }
                data.add(b);
            }
        }
        adapter.setHasFirst(false);
        adapter.setNewData(data);
    }

    /**
     * Shows the title bar padded by the status bar on API 19 and above, hides the back button, and
     * sets the lesson's URL and name on the player. autoPlay true starts playback immediately;
     * false only prepares the lesson.
     */
    private void prepareLessonPlayer(CurrDetailBean.DataBean.PhaseBean.LessonsBean lesson, boolean autoPlay) {
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            detailPlayer.getTitleTextView().setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            detailPlayer.getTitleTextView().getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        detailPlayer.getBackButton().setVisibility(View.INVISIBLE);

        detailPlayer.setUp(lesson.getUrl(), true, lesson.getLessonName());

        if (autoPlay) {
            detailPlayer.startPlayLogic();
        }
    }

    /**
     * After the base setup, the fullscreen button is rewired to startWindowFullscreen with both
     * flags true. The null check covers player layouts that have no such button.
     */
    @Override
    public void initVideo() {
        super.initVideo();
        if (getDetailPlayer().getFullscreenButton() != null) {
            getDetailPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDetailPlayer().startWindowFullscreen(CurriculumDetailsActivity.this, true, true);
                }
            });
        }
    }

    /**
     * Turns off the base class's orientationUtils on every configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationUtils.setEnable(false);
    }

    @Override
    public void onQuitFullscreen(String tag, Object... args) {
        super.onQuitFullscreen(tag, args);
    }

    /**
     * Reloads the phase. If the player is still playing and a pause was recorded earlier, a new
     * play span starts now, so the time spent away is not counted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadPhase();
        if (detailPlayer != null && detailPlayer.isInPlayingState()) {
            if (pauseTime != 0) {
                playStartTime = SystemClock.elapsedRealtime();
            }
            Log.e("", playStartTime + "");
        }
    }

    /**
     * Closes the play span if the player is playing and adds pauseTime minus playStartTime to the
     * total, then reports study time. For example, a start of 10000 and a pause at 70000 add 60000
     * ms.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (detailPlayer != null) {
            if (detailPlayer.isInPlayingState()) {
                pauseTime = SystemClock.elapsedRealtime();
            }
        }
        accumulatedPlayTime += (pauseTime - playStartTime);
        if (detailData != null) {
            presenter.reportStudyTime(detailData.getPhase(), currentLesson, accumulatedPlayTime);
        }
    }

    @Override
    protected void onDestroy() {
        // Sends a type 3 play report with the played time and the last position. If play never
        // started, playStartTime is set to now and the span is 0. A total still at 0 takes the
        // span since start; for example, a start of 5000 and destroy at 35000 give 30000 ms.
        if (detailData != null && currentLesson != null) {
            pauseTime = SystemClock.elapsedRealtime();
            Log.e("", pauseTime + "");
            if (playStartTime == 0) {
                playStartTime = pauseTime;
            }
            if (accumulatedPlayTime == 0) {
                accumulatedPlayTime = (pauseTime - playStartTime);
            }
            presenter.reportVideoPlay(
                    3,
                    detailData.getPhase().getCourseId(),
                    accumulatedPlayTime,
                    lastProgressPosition,
                    currentLesson
            );
        }
        // The observer is removed before super.onDestroy so later events are no longer delivered
        // to this activity.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroy();

    }

    /**
     * Fits the image inside the view and loads url through GlideImageLoader with this activity.
     */
    private void loadCover(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideImageLoader.loadImageInActivity(this, imageView, url);
    }

    private void hidePlayerTitle() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Presenter callback with the loaded phase. It returns at once if the activity is no longer
     * valid; otherwise it ends the refresh as successful, stores the data and redraws price,
     * player and listeners. Each status 1 lesson in turn becomes currentLesson, so the last one
     * wins, and is prepared without autoplay. If none is found, the first lesson is used instead.
     */
    @Override
    public void showCurrDetail(CurrDetailBean.DataBean dataBean) {
        hideLoadingDialog();
        if (com.pelraria.busniess.handsgo.utils.ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh(true);
        }
        detailData = dataBean;
        refreshAll();
        if (detailData.getPhase().isPurchase() != detailData.getPhase().isPurchase()) {
            detailData.getPhase().setPurchase(detailData.getPhase().isPurchase());
            updatePriceAndTitle();
        }
        // Status 1 lessons are taken up only once coverView exists; getVideoOptionBuilder is what
        // creates it.
        for (CurrDetailBean.DataBean.PhaseBean.LessonsBean b : dataBean.getPhase().getLessons()){
            if (b.getStudyStatus() == 1) {
                if (coverView != null){
                    hasStudyingLesson = true;
                    currentLesson = b;
                    loadCover(coverView, b.getCover());
                    if (currentLesson == null) {
                        return;
                    }
                    prepareLessonPlayer(currentLesson, false);
                    updateLessonState(currentLesson, 1, false,0);
                }
            }
        }
        // Falls back to the first lesson only when no status 1 lesson was seen, on this load or an
        // earlier one, and the list is not empty.
        if (!hasStudyingLesson && !dataBean.getPhase().getLessons().isEmpty()) {
            currentLesson = dataBean.getPhase().getLessons().get(0);
            loadCover(coverView, currentLesson.getCover());
            prepareLessonPlayer(currentLesson, false);
            updateLessonState(currentLesson, 1,  false,0);
        }
        adapter.setHasPractice(detailData.getPhase().isHasPractice());
        // Uses up the flag set by reloadPhase, so each reload started from onResume sends one type
        // 1 play report.
        if (pendingFirstLoad) {
            pendingFirstLoad = false;
            adapter.setHasFirst(true);
            if (detailData != null && currentLesson != null) {
                presenter.reportVideoPlay(1,
                        detailData.getPhase().getCourseId(),
                        currentLesson.getTime(),
                        currentLesson.getTime(),
                        currentLesson);
            }
        }
        // setNewData replaces the copy that updateLessonState gave the adapter with the phase's
        // own list. loadMoreEnd(false) shows the end-of-list footer, and an empty list is marked
        // as a load-more failure.
        if (dataBean.getPhase().getLessons() != null
                && dataBean.getPhase().getLessons().size() > 0) {
            adapter.setNewData(dataBean.getPhase().getLessons());
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreFail();
        }
        // Keeps the player's controls hidden while the end-of-video overlay is visible, since
        // refreshAll has just set the player up again.
        if (cl_video_end_tips.getVisibility() == View.VISIBLE) {
            detailPlayer.hideAllWidget();
        }
    }

    /**
     * Error path from the presenter: it ends the refresh as failed, clears the loading state and
     * shows the message as a toast.
     */
    @Override
    public void showMessage(String errCode, String errMsg) {
        if (com.pelraria.busniess.handsgo.utils.ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh(false);
        }
        hideLoadingDialog();
        ToastUtil.showText(errMsg);
    }

    @Override
    public void onReady() {
        hideLoadingDialog();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onReportSuccess() {
    }

    @Override
    public void onClose() {
    }

    /**
     * The buy button and the buy dialog's confirm action both arrive here.
     */
    private void buyNow() {
        startPurchase();
    }

    /**
     * Without a valid session the login screen opens and nothing is bought; when getInstance
     * returns null, the pay screen opens. The PayBean uses the list price as original and total
     * price, the coupon price as real price, and their difference as preferential price. For
     * example, a price of 199 and a coupon of 99 give 100.
     */
    private void startPurchase() {
        AccountManager am = AccountManager.getInstance(this);
        if (am != null && !am.isSessionValid()) {
            startActivity(new Intent(this, LoginPigActivity.class));
            return;
        } else {
            Intent intent = new Intent(this, PayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            PayBean payBean = new PayBean();
            payBean.setGoodsId(detailData.getPhase().getGoodsId());
            payBean.setGoodsName(detailData.getPhase().getPhaseName());
            payBean.setOrderType(0);
            payBean.setOriginalPrice(detailData.getPhase().getPrice() + "");
            payBean.setTotalPrice(detailData.getPhase().getPrice() + "");
            payBean.setPreferentialPrice((detailData.getPhase().getPrice() - detailData.getPhase().getCouponPrice()) + "");
            payBean.setRealPrice(detailData.getPhase().getCouponPrice() + "");
            // The pay screen receives the whole PayBean as JSON in a single string extra.
            b.putString("", JsonUtils.toJson(payBean));
            intent.putExtras(b);
            reportLessonEvent(1);
            startActivity(intent);
        }
    }

    /**
     * Attaches the progress listener, row clicks, dialog confirm, row buttons and player state
     * callbacks. Each of them reads currentLesson and detailData when it runs, not when it was
     * attached.
     */
    private void setupListeners() {
        detailPlayer.setGSYVideoProgressListener(new VideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                if (detailData != null && currentLesson != null) {
                    lastProgressPosition = currentPosition;
                    // Skips lessons whose saved progress equals their length. Otherwise it acts
                    // once per change in percent: it updates the row and reports time * percent /
                    // 100, so a 600000 ms lesson at 25 percent reports 150000.
                    if (currentLesson.getProgressTime() == currentLesson.getTime()) {
                        return;
                    }
                    if (lastProgressPercent != progress) {
                        lastProgressPercent = progress;
                        updateLessonState(currentLesson, 1, false, currentPosition);
                        presenter.reportProgress(
                                detailData.getPhase().getCourseId(),
                                currentLesson.getPhaseId(),
                                currentLesson.getLessonId(),
                                currentLesson.getTime() * progress / 100
                        );
                    }
                }
            }
        });
        // A row tap makes that lesson current. Unpurchased lessons open the buy dialog; purchased
        // ones hide the end overlay, report event 2 and start playing at once.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.isNotFastClick()) {
                    return;
                }
                currentLesson = detailData.getPhase().getLessons().get(position);
                if (currentLesson == null) {
                    return;
                }
                if (!currentLesson.isPurchase()) {
                    if (buyDialog != null && !buyDialog.isShowing()) {
                        buyDialog.show();
                    }
                } else {
                    if (cl_video_end_tips.getVisibility() == View.VISIBLE) {
                        cl_video_end_tips.setVisibility(View.GONE);
                    }
                    reportLessonEvent(2);
                    if (currentLesson == null) {
                        return;
                    }
                    prepareLessonPlayer(currentLesson, true);
                    updateLessonState(currentLesson, 1, false,0);
                }
            }
        });
        // Confirming the dialog takes the same purchase path as the buy button; closing it does
        // nothing.
        buyDialog.setListener(new TextCommonDialog.TextCommonListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onConfirm() {
                buyNow();
            }
        });
        adapter.setOnItemChildPlayClickListener(new CurrDetailsAdapter.ItemChildClickListener() {
            @Override
            public void onKeepPlaying(CurrDetailBean.DataBean.PhaseBean.LessonsBean data) {
                if (!ClickUtils.isNotFastClick()) {
                    return;
                }
                currentLesson = data;
                reportLessonEvent(3);
                if (currentLesson == null) {
                    return;
                }
                prepareLessonPlayer(currentLesson, true);
                updateLessonState(currentLesson, 1, false,0);
                if (currentLesson.getProgressTime() == currentLesson.getTime()){
                    detailPlayer.setSeekOnStart(0L);
                } else {
                    detailPlayer.setSeekOnStart(data.getProgressTime());
                }
            }

            @Override
            public void onHomeWork(CurrDetailBean.DataBean.PhaseBean.LessonsBean data) {
                if (!ClickUtils.isNotFastClick()) {
                    return;
                }
                if (data.getTime() - data.getProgressTime() > 10 * 1000) {
                    ToastUtil.showText("");
                    return;
                }
                if (data.getPracticeNum() != 0) {
                    long l = System.currentTimeMillis();
                    if (l - lastHomeWorkClickTime > 600) {
                        lastHomeWorkClickTime = l;
                        reportLessonEvent(4);
                        H5Navigator.openPhaseH5(mActivity, AppConstants.APP_HOST_G, String.valueOf(data.getLessonId()), String.valueOf(data.getPhaseId()), "");
                    }
                } else {
                    ToastUtil.showText("");
                }
            }
        });
        detailPlayer.setVideoAllCallBack(new VideoStateCallback() {
            @Override
            public void onClickResume(String url, Object... objects) {
                // Resuming starts a new span and resets the total, so earlier spans count only if
                // onClickStop or onPause has already reported them.
                playStartTime = SystemClock.elapsedRealtime();
                accumulatedPlayTime = 0;
            }

            @Override
            public void i(String url, Object... objects) {
            }

            @Override
            public void j(String url, Object... objects) {
            }

            @Override
            public void k(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                if (detailData != null && currentLesson != null) {
                    AppChangeNotifier.getInstance().notifyStatus(35);
                    updateLessonState(currentLesson, 1, true, 0);
                    pauseTime = SystemClock.elapsedRealtime();
                    // The same fallbacks as in onDestroy apply: an unset start makes the span 0,
                    // and a total of 0 takes the span.
                    if (playStartTime == 0) {
                        playStartTime = pauseTime;
                    }
                    if (accumulatedPlayTime == 0) {
                        accumulatedPlayTime = (pauseTime - playStartTime);
                    }
                    presenter.reportVideoPlay(
                            3,
                            detailData.getPhase().getCourseId(),
                            pauseTime - playStartTime,
                            lastProgressPosition,
                            currentLesson);
                    presenter.reportProgress(
                            detailData.getPhase().getCourseId(),
                            currentLesson.getPhaseId(),
                            currentLesson.getLessonId(),
                            currentLesson.getTime()
                    );
                    presenter.reportStudyTime(detailData.getPhase(), currentLesson, accumulatedPlayTime);
                    detailPlayer.hideAllWidget();
                    cl_video_end_tips.setVisibility(View.VISIBLE);
                    if (detailData.getPhase().isHasPractice()) {
                        tv_home_work.setVisibility(View.VISIBLE);
                    } else {
                        tv_home_work.setVisibility(View.GONE);
                    }
                    // In fullscreen the end overlay belongs to the fullscreen player. Its end
                    // layout and a cover image are shown there, and its homework button gets the
                    // same checks as the one on this screen.
                    if (fullscreen) {
                        getDetailPlayer().getCurrentPlayer().getVideoEndConstraintLayout().setVisibility(View.VISIBLE);
                        getDetailPlayer().getCurrentPlayer().hideFullAllWidget();
                        fullCoverView = new ImageView(CurriculumDetailsActivity.this);
                        getDetailPlayer().getCurrentPlayer().getFullThumb().setVisibility(View.VISIBLE);
                        getDetailPlayer().getCurrentPlayer().getFullThumb().addView(fullCoverView);
                        // addView gives the new image default layout params, which are then
                        // widened to fill the thumb container.
                        ViewGroup.LayoutParams coverLayoutParams = fullCoverView.getLayoutParams();
                        coverLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        coverLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        fullCoverView.setLayoutParams(coverLayoutParams);
                        loadCover(fullCoverView, currentLesson.getCover());
                        getDetailPlayer().getCurrentPlayer().getHomeWorkTextView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentLesson != null) {
                                    if (currentLesson.getPracticeNum() != 0) {
                                        long l = System.currentTimeMillis();
                                        if (l - lastHomeWorkClickTime > 600) {
                                            lastHomeWorkClickTime = l;
                                            reportLessonEvent(4);
                                            H5Navigator.openPhaseH5(mActivity, AppConstants.APP_HOST_G, String.valueOf(currentLesson.getLessonId()), String.valueOf(currentLesson.getPhaseId()), "");
                                        }
                                    } else {
                                        ToastUtil.showText("");
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void o(String url, Object... objects) {

            }

            @Override
            public void g(String url, Object... objects) {
            }

            // Pausing closes the span if the player is still playing, adds it to the total and
            // reports study time.
            @Override
            public void onClickStop(String url, Object... objects) {
                if (detailPlayer != null && detailPlayer.isInPlayingState()) {
                    pauseTime = SystemClock.elapsedRealtime();
                }
                accumulatedPlayTime += (pauseTime - playStartTime);
                presenter.reportStudyTime(detailData.getPhase(), currentLesson, accumulatedPlayTime);
            }

            @Override
            public void e(String url, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                fullscreen = false;
                if (cl_video_end_tips.getVisibility() == View.VISIBLE) {
                    detailPlayer.hideAllWidget();
                }
            }

            @Override
            public void d(String url, Object... objects) {
            }

            @Override
            public void c(String url, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                fullscreen = true;
            }

            @Override
            public void p(String url, Object... objects) {
            }

            @Override
            public void q(String url, Object... objects) {

            }

            @Override
            public void r(String url, Object... objects) {

            }

            @Override
            public void m(String url, Object... objects) {
                Log.e("", "");
            }

            @Override
            public void s(String url, Object... objects) {
            }

            @Override
            public void t(String url, Object... objects) {

            }

            @Override
            public void u(String url, Object... objects) {

            }

            @Override
            public void v(String url, Object... objects) {

            }

            @Override
            public void w(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                if (detailData != null && currentLesson != null) {
                    playStartTime = SystemClock.elapsedRealtime();
                    accumulatedPlayTime = 0;
                    Log.e("", playStartTime + "");
                    if (cl_video_end_tips.getVisibility() == View.VISIBLE) {
                        cl_video_end_tips.setVisibility(View.GONE);
                    }
                    reportLessonEvent(2);
                    presenter.reportVideoPlay(2,
                            detailData.getPhase().getCourseId(),
                            currentLesson.getTime(),
                            currentLesson.getTime(),
                            currentLesson);
                }
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    /**
     * Sends one analytics event chosen by action type 1 to 4 and by the lesson's phase id 1 to 3.
     * Any other combination, or a null currentLesson, sends nothing. Callers pass 1 on the buy
     * path, 2 when a lesson starts, 3 for continue and 4 for homework.
     */
    private void reportLessonEvent(int type) {
        if (currentLesson == null) {
            return;
        }
        switch (type) {
            case 1:
                switch (currentLesson.getPhaseId()) {
                    case 1:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 2:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 3:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (currentLesson.getPhaseId()) {
                    case 1:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 2:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 3:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (currentLesson.getPhaseId()) {
                    case 1:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 2:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 3:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (currentLesson.getPhaseId()) {
                    case 1:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 2:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    case 3:
                        EventReporter.sendEvent("", null, "", "", "", "");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean t() {
        return true;
    }
}
