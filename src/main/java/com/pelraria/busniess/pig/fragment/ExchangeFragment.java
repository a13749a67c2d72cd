/*
 * Shows one tab of exchange order history and chooses pending or completed orders by the title
 * passed in its arguments. Loading is handed to the host ExchangeGDTHistoryActivity through
 * initPresenter. Results come back through AppChangeNotifier, which the fragment observes only
 * while resumed. On an event with code 26 it picks the matching order list, substitutes a single
 * empty-marker row when there are no orders, refreshes the adapter and stops the refresh spinner.
 */
package com.pelraria.busniess.pig.fragment;

import android.os.Bundle;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.adapter.ExchangeAdapter;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ExchangeFragment extends BaseRVFragment<Object, ExchangeAdapter> implements Observer {

    private String title;
    List<ExchangeGDTHistoryBean.DataBean.OrderBean> orders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // The title selects the order list in update: 兑换中 picks the ordering list, and any
            // other value picks the ordered one.
            title = bundle.getString("title");
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initAdapter() {
        createAdapter(ExchangeAdapter.class);
        // Data is requested only after the adapter exists, so the result event has an adapter to
        // fill.
        refreshData();
    }

    @Override
    public void initListeners() {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Observing only between onResume and onPause keeps result events from reaching a fragment
        // that is not in the foreground.
        AppChangeNotifier.getInstance().deleteObserver(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        AppChangeNotifier.getInstance().addObserver(this);
    }
    @Override
    public void loadMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cx;
    }

    @Override
    public void refreshData() {
        // The host must be an ExchangeGDTHistoryActivity. If the fragment is detached, getActivity
        // returns null and no load starts.
        ExchangeGDTHistoryActivity activity = (ExchangeGDTHistoryActivity) getActivity();
        if (activity != null){
            activity.initPresenter();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            // 26: exchange history loaded
            if (appEvent.getCode() == 26) {
                ExchangeGDTHistoryBean result = (ExchangeGDTHistoryBean) appEvent.getData();
                if (result != null) {
                    if (title.equals("兑换中")){
                       orders = result.getData().getOrdering();
                    }else {
                        orders = result.getData().getOrdered();
                    }
                    if (adapter != null) {
                        if (orders == null) {
                            orders = new ArrayList<>();
                        }
                        // An empty list gets one placeholder order with viewType 1, so the adapter
                        // still has a row to show for the empty state; for example, 0 orders
                        // become a list of size 1.
                        if (orders.size() == 0) {
                            ExchangeGDTHistoryBean.DataBean.OrderBean emptyDataBean = new ExchangeGDTHistoryBean.DataBean.OrderBean();
                            emptyDataBean.viewType = 1;
                            orders.add(emptyDataBean);
                        }
                        // The refresh spinner is stopped only after the adapter has the new rows.
                        adapter.refreshItems(orders, true);
                        swiperefreshlayout.setRefreshing(false);
                    }
                }
            }
        }
    }
}
