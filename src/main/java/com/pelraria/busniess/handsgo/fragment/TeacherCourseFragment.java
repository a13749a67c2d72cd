/*
 * Shows a paged, pull-to-refresh list of teacher courses. newInstance stores a type, and initViews
 * reads it to choose the back text's visibility and, for type 1, the login redirect. initViews
 * also wires the adapter, refresh layout and load-more callback to the presenter's
 * loadCoursesByPage. initData starts a refresh, which resets pageIndex to 0, while load-more
 * reuses pageIndex as it stands. onCourseListResult replaces or appends rows according to its
 * refresh flag and advances pageIndex only after a full page of 20.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.adapter.TeacherCourseAdapter;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.presenter.CourseListPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.CourseListView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;

public class TeacherCourseFragment extends BaseFragment<CourseListPresenter> implements CourseListView {

    /**
     * The type travels in the arguments Bundle under "type", so it survives fragment recreation.
     * Without arguments, pageType stays 0.
     */
    public static TeacherCourseFragment newInstance(int type) {
        TeacherCourseFragment fragment = new TeacherCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.view_top)
    public View view_top;

    @Bind(R.id.tv_left)
    public TextView tv_left;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;


    private TeacherCourseAdapter adapter;
    private int pageType = 0;
    /**
     * Index of the next page to request. It is reset to 0 on refresh and incremented only after a
     * full page, so after a failed page a retried load-more asks for the same index again.
     */
    private int pageIndex = 0;

    @Override
    public void createPresenter() {
        presenter = new CourseListPresenter();
    }

    @Override
    public void initViews() {
        if (getActivity() == null) {
            return;
        }
        if (getArguments() != null)
            pageType = getArguments().getInt("type");
        if (Build.VERSION.SDK_INT >= 19) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight((Context) activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        // Only type 1 shows the back text; every other type hides it.
        if (pageType == 1) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        adapter = new TeacherCourseAdapter(getActivity());
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(context));

        adapter.bindToRecyclerView(recycler_view);
        recycler_view.setAdapter(adapter);
        // Load-more requests the current pageIndex without resetting it. For example, after two
        // full pages of 20, pageIndex is 2, so the next load-more asks for page 2.
        adapter.setOnLoadMoreListener(() -> loadCourses(), recycler_view);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                // Starting from 0 discards the paging position, and onCourseListResult is expected
                // to replace the rows when this answer arrives.
                presenter.loadCoursesByPage(pageIndex);
            }
        });
        // Tapping the empty view calls the same autoRefresh that initData uses, so the list
        // reloads from page 0.
        adapter.setEmptyView(R.layout.item_duel_hall_empty);
        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh_layout.autoRefresh();
            }
        });
        // type 1 requires a logged-in account
        if (pageType == 1 && !AccountManager.getInstance(activity).isSessionValid()) {
            // The list, adapter and listeners are already wired when the login screen starts over
            // this fragment.
            Intent intent = new Intent(activity, LoginPigActivity.class);
            activity.startActivity(intent);
        }
    }

    private void loadCourses() {
        presenter.loadCoursesByPage(pageIndex);
    }

    @OnClick({ R.id.tv_left })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void initData() {
        refresh_layout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_course_layout;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCourseListResult(boolean success, List<CourseListBean.DataBean.RecordsBean> datas, boolean refresh , String errorMsg) {
        // Results that arrive after the activity is gone are dropped before the views or the
        // adapter are touched.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        if (refresh_layout!=null) {
            // finishRefresh receives the success flag, so a failed load also ends the refresh
            // state.
            refresh_layout.finishRefresh(success);
        }
        if (success && datas != null) {
            // refresh selects replacing the rows for a page-0 answer or appending a later page to
            // them.
            if (refresh) {
                adapter.setNewData(datas);
            } else {
                adapter.addData(datas);
            }
            // a full page of 20 means more may follow
            if (datas.size() >= 20) {
                pageIndex++;
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                // A short page, for example 7 rows, ends paging, so no further load-more request
                // is made until the next refresh.
                adapter.loadMoreEnd(false);
            }

        } else {
            // pageIndex is kept on failure, so a retried load-more asks for the same page, and the
            // error message is shown as a toast.
            adapter.loadMoreFail();
            ToastUtil.showText(errorMsg);
        }
    }
}
