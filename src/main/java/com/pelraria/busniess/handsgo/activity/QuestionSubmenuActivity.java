/*
 * Lists the questions of one chess library in a two-column grid with pull-to-refresh and paged
 * load-more. The ChessLibRespsBean passed to start is read in initViews. Each request passes its
 * id and pageIndex to QuestionListPresenter. Results come back through onQuestionListResult, which
 * replaces or appends adapter data and advances pageIndex. onResume calls initData, so every
 * return to the screen reloads page 0. If the intent carries no bean, no request is sent.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.adapter.QuestionSubmenuAdapter;
import com.pelraria.busniess.handsgo.bean.QuestionListResultBean;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.presenter.QuestionListPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQGridLayoutManager;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.QuestionListView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

public class QuestionSubmenuActivity extends BaseActivity implements QuestionListView, Observer {
    @Bind(R.id.fl_title)
    FrameLayout fl_title;

    @Bind(R.id.tv_middle)
    TextView tv_middle;

    @Bind(R.id.tv_left)
    TextView tv_left;

    @Bind(R.id.tv_total)
    TextView tv_total;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    private QuestionSubmenuAdapter submenuAdapter;
    private QuestionListPresenter presenter;
    /**
     * Next page to request: reset to 0 by initial load, pull-to-refresh and empty-view taps, and
     * raised by one only after a full page arrives.
     */
    int pageIndex;
    private QuestionResultBean.ListBean.ChessLibRespsBean selectedChessLib;

    public static void start(Activity activity, QuestionResultBean.ListBean.ChessLibRespsBean submenuBean) {
        Intent intent = new Intent(activity, QuestionSubmenuActivity.class);
        intent.putExtra("QUESTION_SUBMENU", submenuBean);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        try {
            // A failed cast is caught and only printed, leaving selectedChessLib null so the later
            // load paths send nothing.
            selectedChessLib = (QuestionResultBean.ListBean.ChessLibRespsBean) getIntent().getSerializableExtra("QUESTION_SUBMENU");
            if (selectedChessLib != null) {
                tv_middle.setText(selectedChessLib.name + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        recycler_view.setLayoutManager(new WQGridLayoutManager(this, 2));
        submenuAdapter = new QuestionSubmenuAdapter(this);
        recycler_view.setAdapter(submenuAdapter);
        presenter = new QuestionListPresenter();
        // Hands this activity, as a QuestionListView, to the presenter that later delivers
        // onQuestionListResult.
        presenter.onResult(this);
        submenuAdapter.setLoadMoreView(new LoadingMoreView());
        // Load-more sends pageIndex as it stands, which the last full-page result has already
        // moved past the page it delivered.
        submenuAdapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, recycler_view);
        submenuAdapter.setEmptyView(R.layout.item_duel_hall_empty);
        // Tapping the empty view retries from page 0.
        submenuAdapter.getEmptyView().setOnClickListener(view -> {
            wrapWithSwipeLayout(view);
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (selectedChessLib != null) {
                    // The assignment inside the argument resets pageIndex to 0 before it is
                    // passed.
                    presenter.loadQuestionList(selectedChessLib.id, pageIndex = 0);
                }
            }
        });
        EventReporter.sendEvent("", null, "", "", null, "");
    }

    private void loadNextPage() {
        if (selectedChessLib != null) {
            presenter.loadQuestionList(selectedChessLib.id, pageIndex);
        }
    }

    private void wrapWithSwipeLayout(View view) {
        if (selectedChessLib != null) {
            presenter.loadQuestionList(selectedChessLib.id, pageIndex = 0);
        }
    }

    @Override
    public void initData() {
        // The loading indicator shown here is dismissed by hideLoadingDialog in
        // onQuestionListResult.
        showLoading();
        if (selectedChessLib != null) {
            presenter.loadQuestionList(selectedChessLib.id, pageIndex = 0);
        }
    }

    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after creation too, so the first page is requested on first display and again on
        // each resume.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Fields are cleared before the base teardown runs, the reverse of the menu screen's
        // order.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_submenu;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void update(Observable observable, Object o) {

    }

    @Override
    public void onQuestionListResult(boolean success, QuestionListResultBean questionListResultBean, boolean refresh, String msg) {
        // Dismissed before the early returns so the indicator is hidden even when the result is
        // ignored.
        hideLoadingDialog();
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        if (submenuAdapter == null) {
            return;
        }
        if (refresh_layout != null) {
            // Ends the pull-to-refresh indicator with the request's outcome, whichever kind of
            // load produced the result.
            refresh_layout.finishRefresh(success);
        }
        if (success && questionListResultBean != null) {
            // The refresh flag decides whether the page replaces the list and updates the total
            // label, or is appended.
            if (refresh) {
                submenuAdapter.setNewData(questionListResultBean.list);
                // The total count is shown in orange between gray label text, built as HTML font
                // tags.
                tv_total.setText(Html.fromHtml("<font color='#666666'>共 </font><font color='#F36D2A'>" + questionListResultBean.total + "</font><font color='#666666'> 道题目</font>"));
            } else {
                submenuAdapter.addData(questionListResultBean.list);
            }
            // a full page of 20 means more pages may follow
            if (questionListResultBean.list != null && questionListResultBean.list.size() >= 20) {
                // Example: a first page of 20 items moves pageIndex from 0 to 1 and keeps
                // load-more enabled; a page of 13 items, or a null list, falls to loadMoreEnd and
                // pageIndex stays put.
                pageIndex++;
                submenuAdapter.setEnableLoadMore(true);
                submenuAdapter.loadMoreComplete();
            } else {
                // Passing false keeps the end-of-list footer visible rather than hiding it.
                submenuAdapter.loadMoreEnd(false);
            }
        } else {
            // A failed request or a null body marks load-more as failed; pageIndex is unchanged,
            // so the next load-more asks for the same page.
            submenuAdapter.loadMoreFail();
        }
    }
}
