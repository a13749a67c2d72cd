/*
 * Shows the bean mall as a pull-to-refresh grid. initViews registers the activity with
 * AppChangeNotifier, sets up the two-column grid and adapter, and starts the spinner. initData
 * reads the cached coin balance and attaches the presenter, which answers through onListLoaded or
 * onLoadFailed. onListLoaded flattens the nested sections into one list of typed rows, headed by a
 * balance row. update rewrites that balance row when a type 25 event arrives. onDestroy detaches
 * the presenter, unregisters the observer and unbinds the views.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.pig.adapter.MallAdapter;
import com.pelraria.busniess.pig.presenter.MallPresenter;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MallActivity extends BaseActivity implements MallPresenter.MallView, Observer {

    private MallAdapter adapter;
    @Bind(R.id.ke)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.mv)
    protected SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.pt)
    protected TextView tv_left;
    @Bind(R.id.q7)
    protected TextView tv_middle;
    @Bind(R.id.ec)
    protected FrameLayout fl_title;

    private GridLayoutManager layoutManager;
    private MallPresenter presenter;
    /**
     * Holds "--" until a value is read from preferences or delivered by an event.
     */
    private String coinBalance = "--";

    public static void start(Context context) {
        ActivityUtils.start(context, MallActivity.class);
    }


    @Override
    public void initViews() {
        // This registration is paired with deleteObserver in onDestroy; without that, the notifier
        // would keep a reference to the finished activity.
        AppChangeNotifier.getInstance().addObserver(this);
        if (Build.VERSION.SDK_INT >= 19) {
            int h = ActivityUtils.getStatusBarHeight(this);
            fl_title.setPadding(0, h, 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        tv_middle.setText("金豆商城");

        layoutManager = new GridLayoutManager(this, 2);
        // Example: a type 1 item takes 1 of the 2 spans, so two sit side by side. Balance, title
        // and spacer rows (types 0, 2, 4 and 3) take both spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter field is assigned later in this method, but spans are only requested
                // once the adapter has items.
                int i = adapter.getItemViewType(position);
                // view type 1 takes one column, everything else spans the full row
                if (i == 1) {
                    return 1;
                }
                return 2;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(R.color.cz);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh calls attachView again on the existing presenter. Before initData has
                // created it, pulling does nothing except show the spinner.
                if (presenter != null) {
                    presenter.attachView(MallActivity.this);
                }
            }
        });
        adapter = new MallAdapter(this);
        mRecyclerView.setAdapter(adapter);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        // The spinner shows from the start and is turned off in onListLoaded or onLoadFailed.
        swiperefreshlayout.setRefreshing(true);
    }


    @Override
    public void initData() {
        // Reads the "balance_coins" preference, falling back to "--" when it is absent.
        coinBalance = SpHelper.getString("balance_coins", "--");
        if (presenter == null) {
            presenter = new MallPresenter();
        }
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onListLoaded(MallBean mallBean) {

        // Results that arrive after the page is destroyed are dropped.
        if (isPageDestroyed()) {
            return;
        }
        try {
            // A null layout means the views were already unbound in onDestroy, so the method stops
            // before touching the adapter.
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            } else {
                return;
            }

            // Missing or empty data only stops the spinner and leaves the current list as it was.
            if (mallBean != null && mallBean.getData() != null
                    && mallBean.getData().getInfo() != null && mallBean.getData().getInfo().size() != 0) {
                List<MallBean.DataBean.InfoBean.ListBean> listBeans = new ArrayList<>();
                // Position 0 always holds this balance row; update relies on that index when it
                // rewrites the row.
                MallBean.DataBean.InfoBean.ListBean balance = new MallBean.DataBean.InfoBean.ListBean();
                balance.type = 0;
                balance.setName("我的金豆<br><font color='#914E00'><strong><size>" + coinBalance + "</size></strong></font>");
                listBeans.add(balance);
                List<MallBean.DataBean.InfoBean> list = mallBean.getData().getInfo();
                for (int i = 0; i < list.size(); i++) {
                    MallBean.DataBean.InfoBean infoBean = list.get(i);
                    MallBean.DataBean.InfoBean.ListBean title = new MallBean.DataBean.InfoBean.ListBean();
                    title.setName(infoBean.getTitle());
                    // The first section title gets type 2 and later titles get type 4, so the
                    // adapter can style them differently. Both span the full row.
                    if (i == 0) {
                        title.type = 2;
                    } else {
                        title.type = 4;
                    }
                    listBeans.add(title);
                    MallBean.DataBean.InfoBean.ListBean space = new MallBean.DataBean.InfoBean.ListBean();
                    space.type = 3;
                    listBeans.add(space);
                    if (infoBean.getList() != null) {
                        for (int j = 0; j < infoBean.getList().size(); j++) {
                            listBeans.add(infoBean.getList().get(j));
                            // Adds a spacer after each complete pair of grid cells except after
                            // the last item. Example: 5 items (j = 0..4) get spacers after j = 1
                            // and j = 3; 4 items get one only after j = 1.
                            if (j % 2 == 1 && j != (infoBean.getList().size() - 1)) {
                                MallBean.DataBean.InfoBean.ListBean rowSpace = new MallBean.DataBean.InfoBean.ListBean();
                                rowSpace.type = 3;
                                listBeans.add(rowSpace);
                            }
                        }
                    }

                }
                adapter.setData(listBeans, true);

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoadFailed() {
        // On failure the spinner stops, the existing list is kept, and a toast is shown.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        ToastUtil.showResource(R.string.b0);
    }


    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            // A type 25 event carries the new balance as a String; any other payload type would
            // fail the cast.
            if (appEvent.getType() == 25) {
                //更新金豆数据
                coinBalance = (String) appEvent.getData();
                // When the payload is null the row is left unchanged, although coinBalance still
                // takes the null.
                if (coinBalance != null) {
                    if (adapter != null) {
                        // The row exists only after a successful load. Before that, the event just
                        // updates coinBalance, which is used when the list is next built.
                        if (adapter.getData() != null && adapter.getData().size()>0) {
                            MallBean.DataBean.InfoBean.ListBean balance = (MallBean.DataBean.InfoBean.ListBean) adapter.getData().get(0);
                            balance.setName("我的金豆<br><font color='#914E00'><strong><size>" + coinBalance + "</size></strong></font>");
                            // Redraws only position 0 instead of rebinding the whole list.
                            adapter.notifyItemChanged(0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }


}
