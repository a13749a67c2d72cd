/*
 * Shows the list of practice modes and opens the matching activity when a row is tapped. initViews
 * sets up the status-bar spacer and the list with its adapter and tap handler. initData asks
 * PracticeListPresenter for the modes, which come back through showPractices and replace the
 * adapter's data.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.busniess.handsgo.activity.AutonomyModeActivity;
import com.pelraria.busniess.handsgo.activity.CaptureModeActivity;
import com.pelraria.busniess.handsgo.activity.CoachModeActivity;
import com.pelraria.busniess.handsgo.activity.DuelModeActivity;
import com.pelraria.busniess.handsgo.adapter.PracticeAdapter;
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.presenter.PracticeListPresenter;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.PracticeListView;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.drarelin.mmwq.R;

import java.util.List;

/**
 * 功能描述：对弈界面
 */
public class PracticeFragment extends BaseFragment<PracticeListPresenter> implements PracticeListView {

    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Created in initViews; showPractices uses it, so the list must not arrive before initViews
     * has run.
     */
    private PracticeAdapter practiceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_practice_layout;
    }

    @Override
    public void createPresenter() {
        presenter = new PracticeListPresenter();
    }

    @Override
    public void initViews() {
        // Same spacer sizing as the profile screen: status bar height from KitKat on, zero padding
        // below that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view_top.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
            view_top.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(context));
        practiceAdapter = new PracticeAdapter(context);
        recycler_view.setAdapter(practiceAdapter);
        practiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that arrive after the fragment has left its activity are dropped, since
                // starting an activity needs one.
                if (getActivity() == null)
                    return;
                // Routing goes by position, not item content, so the four cases assume the list
                // holds the modes in this order; positions above 3 do nothing.
                switch (position) {
                    case 0: //截图对弈
                        getActivity().startActivity(new Intent(getActivity(), CaptureModeActivity.class));
                        break;
                    case 1://虚拟对弈
                        getActivity().startActivity(new Intent(getActivity(), DuelModeActivity.class));
                        break;
                    case 2://教练模式
                        getActivity().startActivity(new Intent(getActivity(), CoachModeActivity.class));
                        break;
                    case 3://自主复盘
                        getActivity().startActivity(new Intent(getActivity(), AutonomyModeActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Each call issues a new request, and its result reaches showPractices.
        presenter.loadPracticeList();
    }

    @Override
    public void showPractices(List<PracticeBean> lists) {
        // setNewData replaces any earlier list instead of appending to it.
        practiceAdapter.setNewData(lists);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClose() {
    }

}
