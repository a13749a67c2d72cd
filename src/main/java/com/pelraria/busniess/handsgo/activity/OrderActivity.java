/*
 * Lists the user's orders in a pull-to-refresh, paged RecyclerView backed by OrderListPresenter. A
 * refresh resets pageIndex to 0 and requests that page, and load-more requests the current
 * pageIndex. onOrderListResult replaces or appends rows according to the presenter's isRefresh
 * flag, and advances pageIndex after each full page of 20. The presenter is created in initViews,
 * before initData starts the first refresh. Without a valid session a login screen is started, and
 * this screen stays open.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.adapter.OrderAdapter;
import com.pelraria.busniess.handsgo.bean.OrderBean;
import com.pelraria.busniess.handsgo.presenter.OrderListPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.OrderListView;
import com.pelraria.busniess.handsgo.view.SpaceItemDecoration;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 订单记录
 */
public class OrderActivity extends BaseActivity implements OrderListView, Observer {

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    private OrderAdapter orderAdapter;
    private OrderListPresenter presenter;
    private int itemSpacing = 0;
    /**
     * Zero-based here, unlike the record screen: the first page is 0.
     */
    private int pageIndex = 0;

    /**
     * Starts the screen only from an Activity context; any other Context is ignored and nothing is
     * launched.
     */
    public static void launch(Context context) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, OrderActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // Created here rather than in initData, so the refresh listener below can use it when
        // initData's autoRefresh fires.
        presenter = new OrderListPresenter();
        presenter.attachView(this);
        orderAdapter = new OrderAdapter(this);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(mActivity));
        orderAdapter.bindToRecyclerView(recycler_view);
        recycler_view.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        recycler_view.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(()->loadMore(), recycler_view);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 0 before requesting, so the next full reply moves paging to page
                // 1.
                pageIndex = 0;
                presenter.loadOrderList(pageIndex);
            }
        });
        orderAdapter.setEmptyView(R.layout.item_course_hall_empty);
        orderAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh_layout.autoRefresh();
            }
        });
        // With no valid session the login screen is opened, but this activity is not finished
        // here.
        if(!AccountManager.getInstance(this).isSessionValid()){
            startActivity(new Intent(this, LoginPigActivity.class));
        }
    }

    private void loadMore() {
        presenter.loadOrderList(pageIndex);
    }

    @Override
    public void initData() {
        refresh_layout.autoRefresh();
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @OnClick({R.id.tv_left})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onOrderListResult(boolean result, List<OrderBean.OrderData.OrderItem> orders, boolean isRefresh, String errorMsg) {
        if (ActivityUtils.isActivityGone(getActivity())) {
            return;
        }
        if (refresh_layout != null) {
            // The refresh animation ends with the request's success flag.
            refresh_layout.finishRefresh(result);
        }
        if (result && orders != null) {
            // The choice between replacing and appending rows comes from the presenter's isRefresh
            // flag, not from pageIndex.
            if (isRefresh) {
                orderAdapter.setNewData(orders);
            } else {
                orderAdapter.addData(orders);
            }
            // 20 is the full-page size. For example, a refresh on page 0 returns 20 orders,
            // pageIndex becomes 1 and load-more asks for page 1. A later reply of 12 orders ends
            // paging and leaves pageIndex unchanged.
            if (orders.size() >= Integer.parseInt("20")) {
                pageIndex++;
                orderAdapter.setEnableLoadMore(true);
                orderAdapter.loadMoreComplete();
            } else {
                orderAdapter.loadMoreEnd(false);
            }
        } else {
            // A failed request or a null list marks load-more as failed and shows errorMsg.
            orderAdapter.loadMoreFail();
            ToastUtil.showText(errorMsg);
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }
}
