/*
 * Shows the curriculum as a single unpaged list with pull-to-refresh and an empty view that
 * retries. CurriculumPresenter loads the data and answers through showCurriculum or showError. The
 * list also reloads when AppChangeNotifier posts one of several app events; the fragment registers
 * for these in initViews and unregisters in onDestroyView. Tapping an item opens
 * CurriculumDetailsActivity for that item's phase and reports a click for the first three
 * positions.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.activity.CurriculumDetailsActivity;
import com.pelraria.busniess.handsgo.adapter.CurriculumAdapter;
import com.pelraria.busniess.handsgo.bean.CurriculumBean;
import com.pelraria.busniess.handsgo.presenter.CurriculumPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.CurriculumView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 类的介绍：进阶之路列表
 */
public class CurriculumFragment extends BaseFragment<CurriculumPresenter> implements CurriculumView, Observer {

    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    private CurriculumAdapter curriculumAdapter;
    /**
     * Copy of the list last given to the adapter, kept so that item clicks can look up the tapped
     * entry by position.
     */
    private List<CurriculumBean.DataBean> curriculumList = new ArrayList<>();
    private AccountManager accountManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum_layout;
    }

    @Override
    public void createPresenter() {
        presenter = new CurriculumPresenter();
    }

    @Override
    public void initViews() {
        // From KitKat on, view_top is made exactly as tall as the status bar. On older versions
        // only its padding is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight((Context) activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(context));
        curriculumAdapter = new CurriculumAdapter(context);
        // Bound before setEmptyView(int), which inflates the empty layout against the
        // RecyclerView.
        curriculumAdapter.bindToRecyclerView(recycler_view);
        recycler_view.setAdapter(curriculumAdapter);
        accountManager = AccountManager.getInstance(activity);
        curriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes curriculumList, which showCurriculum keeps in step with the
                // adapter's data.
                bundle.putInt("", curriculumList.get(position).getPhaseId());
                CurriculumDetailsActivity.start(getActivity(), bundle);
                trackClick(position);
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCurriculum();
            }
        });
        curriculumAdapter.setEmptyView(R.layout.item_duel_hall_empty);
        curriculumAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh_layout.autoRefresh();
            }
        });
        // Paired with deleteObserver in onDestroyView.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    /**
     * Positions 0, 1 and 2 each send one report event, and any other position sends none.
     */
    private void trackClick(int position) {
        //点击统计
        switch (position) {
            case 0:
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case 1:
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case 2:
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The load is skipped unless both the presenter and the bound layout exist.
        if (null != presenter && null != refresh_layout) {
            presenter.loadCurriculum();
            refresh_layout.autoRefresh();
        }
    }

    @Override
    public void showCurriculum(List<CurriculumBean.DataBean> list) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (null != refresh_layout) {
            refresh_layout.finishRefresh(true);
        }
        curriculumList.clear();
        curriculumAdapter.setNewData(list);
        curriculumList.addAll(list);
        View footView = LayoutInflater.from(activity).inflate(R.layout.item_curriculum_end_layout, null, false);
        // A new end-of-list footer is inflated on every result, and setFooterView with index 0
        // replaces the footer in that slot instead of stacking another.
        curriculumAdapter.setFooterView(footView, 0);
    }

    @Override
    public void showError(String msg) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (null != refresh_layout) {
            refresh_layout.finishRefresh(false);
        }
        if (getUserVisibleHint()) {
            ToastUtil.showText(msg);
        }
        curriculumAdapter.loadMoreFail();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof AppEvent)) {
            return;
        }
        int eventId = ((AppEvent) arg).getCode();
        switch (eventId) {
            case 2:
            case 30:
            case 35:
            case 56:
                presenter.loadCurriculum();
                refresh_layout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_left})
    public void onClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDestroyView() {
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
