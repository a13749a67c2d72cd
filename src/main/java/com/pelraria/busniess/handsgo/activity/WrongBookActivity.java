/*
 * Shows the wrong-answer book as a two-column grid loaded page by page through WrongBookPresenter,
 * with total, wrong and accuracy counters above it. initViews builds the title bar, adapter and
 * presenter, and initData, which onResume also calls, requests page 0. The presenter answers
 * through onWrongBookResult, which replaces or appends entries and advances page. Pull-to-refresh
 * and a tap on the empty view reload from page 0, while scrolling to the end requests the current
 * page.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.adapter.WrongBookAdapter;
import com.pelraria.busniess.handsgo.bean.WrongBookResultBean;
import com.pelraria.busniess.handsgo.presenter.WrongBookPresenter;
import com.pelraria.busniess.handsgo.dialog.CommonTextDialog;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQGridLayoutManager;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.busniess.handsgo.view.WrongBookView;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

public class WrongBookActivity extends BaseActivity implements WrongBookView, Observer {
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_left)
    TextView tv_left;

    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.tv_wrong)
    TextView tv_wrong;
    @Bind(R.id.tv_accuracy)
    TextView tv_accuracy;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    private WrongBookAdapter adapter;
    private WrongBookPresenter presenter;
    /**
     * Next page to request: it is reset to 0 on every reload and goes up by one only after a reply
     * with 20 or more entries.
     */
    int page;

    @Override
    public void onReady() {

    }

    @Override
    public void initViews() {
        tv_middle.setText("");
        tv_right.setVisibility(View.VISIBLE);

        // From KitKat on, the title bar is padded down by the status bar height and grown by the
        // same amount so its content sits below the status bar; for example, a 48px
        // title_bar_height with a 24px status bar gives a 72px bar with 24px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(WrongBookActivity.this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(WrongBookActivity.this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_title_tips);
        // setCompoundDrawables draws nothing without bounds, so each drawable is first given its
        // own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_middle.setCompoundDrawables(null, null, drawable, null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_wrong_book_search);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable1, null);
        recycler_view.setLayoutManager(new WQGridLayoutManager(this, 2));
        adapter = new WrongBookAdapter(this);
        recycler_view.setAdapter(adapter);
        // presenter stays null until this line, so initData and the listeners below depend on
        // initViews having run first.
        presenter = new WrongBookPresenter();
        presenter.attachView(this);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setOnLoadMoreListener(() -> loadMore(), recycler_view);
        adapter.setEmptyView(R.layout.item_duel_hall_empty);
        adapter.getEmptyView().setOnClickListener(view -> wrapWithSwipeLayout(view));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.loadPage("", page = 0);
            }
        });
        EventReporter.sendEvent("", null, "", "", null, "");
    }

    private void loadMore() {
        presenter.loadPage("", page);
    }

    /**
     * The view argument is unused; starting a refresh on the layout leads to the page-0 reload in
     * the refresh listener set in initViews.
     */
    private void wrapWithSwipeLayout(View view) {
        refresh_layout.autoRefresh();
    }


    @Override
    public void initData() {
        // This also runs on every onResume, so returning from the search screen reloads the list
        // and the counters from the first page.
        showLoading();
        presenter.loadPage("", page = 0);
    }

    @OnClick({R.id.tv_left, R.id.tv_middle, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_middle:
                dialogBuilder = new CommonTextDialog.Builder(getActivity()).setText("").create();
                dialogBuilder.show();
                break;
            case R.id.tv_right:
                EventReporter.sendEvent("", null, "", "", null, "");
                startActivity(new Intent(this, WrongBookSearchActivity.class));
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClose() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wrong_book;

    }

    @Override
    public void onWrongBookResult(boolean success, WrongBookResultBean bean, boolean refresh, String msg) {
        // The loading dialog is hidden even when the activity is finishing; the adapter and the
        // refresh layout are touched only while it is still alive.
        hideLoadingDialog();
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (adapter == null) return;
        if (refresh_layout != null) {
            refresh_layout.finishRefresh(success);
        }
        if (success && bean != null) {
            // A refresh reply replaces the list and the three counters, while a load-more reply
            // only appends entries and leaves the counters unchanged.
            if (refresh) {
                adapter.setNewData(bean.list);
                tv_total.setText("" + bean.answerTotal);
                tv_wrong.setText("" + bean.wrongNum);
                tv_accuracy.setText(bean.accuracy + "");
            } else
                adapter.addData(bean.list);
            // For example, page 0 returning 20 entries moves page to 1 and keeps load-more on, so
            // the next scroll to the end requests page 1; if that returns 7 entries or a null
            // list, loadMoreEnd stops further requests.
            if (bean.list != null && bean.list.size() >= 20) {
                page++;
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        } else {
            // A failed call or a null bean marks the load-more footer as failed, even for a
            // refresh reply.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    CommonTextDialog.Builder dialogBuilder;

    @Override
    protected void onDestroy() {
        // The tips dialog exists only if tv_middle was tapped, and it is dismissed before the
        // views are unbound.
        if (dialogBuilder!=null)
            dialogBuilder.dismiss();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
