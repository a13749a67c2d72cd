/*
 * Shows a paged list of courses for the type given to newInstance, with pull-to-refresh,
 * load-more, an empty view that retries, and a banner header for one type. A refresh resets page
 * to 0 and asks CourseListPresenter for courses. The presenter answers through onCourseListResult,
 * which fills or extends CourseListAdapter and advances page after each full batch of 20, so the
 * next load-more asks for the following page. initData starts a refresh after the first view
 * creation and again on every onResume.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.widget.cycleViewPager.InfiniteViewPager;
import com.pelraria.business.common.view.widget.cycleViewPager.InitRecycleViewpager;
import com.pelraria.business.common.view.widget.cycleViewPager.RecycleBannerAdapter;
import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.adapter.CourseListAdapter;
import com.pelraria.busniess.handsgo.bean.CourseBannerBean;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.presenter.CourseListPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.CourseListView;
import com.pelraria.busniess.handsgo.view.SpaceItemDecoration;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的介绍：课程的分页列表
 */
public class CourseListFragment extends BaseFragment<CourseListPresenter> implements CourseListView {

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.cl_content)
    ConstraintLayout cl_content;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;

    //轮播图的控件
    InfiniteViewPager bannerViewPager;
    RecycleBannerAdapter bannerAdapter;
    View bannerHeaderView;

    private CourseListAdapter courseAdapter;
    /**
     * Read from the arguments in initViews. It stays -1 when there are no arguments and chooses
     * the title bar, adapter flag, banner and login checks below.
     */
    private int type = -1;
    /**
     * Next page to request: a refresh sets it back to 0, and each full batch in onCourseListResult
     * increments it.
     */
    private int page = 0;
    private int itemSpace = 0;

    /**
     * 新建一个 {@link CourseListFragment} 类型实例 并传递相应的 {@link Bundle}数据
     */
    public static CourseListFragment newInstance(int type) {
        // The type is stored in the arguments Bundle under "type", so it survives the framework
        // recreating the fragment, and initViews reads it back.
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list_layout;
    }

    @Override
    public void createPresenter() {
        presenter = new CourseListPresenter();
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Type 5 shows fl_title and sets the ic_duel_bg background, and every other type hides the
        // bar.
        if (type == 5) {
            fl_title.setVisibility(View.VISIBLE);
            // From KitKat on, the bar is padded down by the status-bar height and grown by the
            // same amount. For example, a 24 px status bar gives 24 px of top padding, and
            // title_bar_height plus 24 px as the height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fl_title.setPadding(0, ScreenUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
                fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight((Context) getActivity());
            } else {
                fl_title.setPadding(0, 0, 0, 0);
            }
            cl_content.setBackground(getResources().getDrawable(R.drawable.ic_duel_bg));
        } else {
            fl_title.setVisibility(View.GONE);
        }
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(context));
        if (type == 4 || type == 5) {
            courseAdapter = new CourseListAdapter(getActivity(), true);
        } else {
            courseAdapter = new CourseListAdapter(getActivity(), false);
        }
        // setEmptyView(int) below inflates against the RecyclerView, so the adapter has to be
        // bound to it first.
        courseAdapter.bindToRecyclerView(recycler_view);
        recycler_view.addItemDecoration(new SpaceItemDecoration(itemSpace));
        recycler_view.setAdapter(courseAdapter);
        // Load-more sends the current page unchanged, so it continues from the page the last full
        // batch moved to.
        courseAdapter.setOnLoadMoreListener(() -> loadPage(),recycler_view);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The assignment inside the call resets page to 0 and passes 0, so a refresh
                // always reloads from the first page, and the banner is reloaded with it.
                presenter.loadCourses(type,page = 0);
                loadBanner();
            }
        });
        courseAdapter.setEmptyView(R.layout.item_course_hall_empty);
        courseAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh_layout.autoRefresh();
            }
        });

        // The login check here runs once, at setup, in addition to the one in setUserVisibleHint.
        if (type == 5) {
            if (!AccountManager.getInstance(activity).isSessionValid()){
                activity.startActivity(new Intent(activity, LoginPigActivity.class));
            }
        }
    }

    private void loadPage() {
        presenter.loadCourses(type,page);

    }

    private void loadBanner() {
        // Only type 0 requests banners, so for other types showBanner is never reached from here.
        if (type == 0){
            Map<String,String> topMap = new HashMap<>();
            topMap.put("bannerType",1+"");
            new ApiRequest().request(ApiUrls.bannerListUrl,topMap,new TypeCallback<List<CourseBannerBean>>() {
                @Override
                public void onSuccess(List<CourseBannerBean> result) {
                    // The reply arrives asynchronously, so it is dropped if the host activity is
                    // finishing by then.
                    if(ActivityUtils.isFinishing(getActivity())){
                        return;
                    }
                    showBanner(result);
                }
                @Override
                public void onFailure(String errcode, String msg) {
                    ToastUtil.showText(msg);
                }
            });
        }
    }

    /**
     * Builds the header only on the first non-empty list. After that, every call toggles the
     * header's visibility, gives the list to the adapter and turns auto-scroll on only for more
     * than one banner. For example, 3 banners inflate the header and start scrolling, and a later
     * empty list keeps the header but hides it.
     */
    public void showBanner(List<CourseBannerBean> banners) {
        // Exceptions while building the header are printed and swallowed, so the steps after the
        // try still run with whatever was created.
        try {
            if (null == bannerHeaderView && null != banners && banners.size() > 0){
                bannerHeaderView = LayoutInflater.from(activity).inflate(R.layout.item_course_loop_layout,null,false);
                bannerViewPager = bannerHeaderView.findViewById(R.id.view_pager);
                bannerAdapter = new RecycleBannerAdapter(R.layout.item_course_loop_image_layout, banners, activity);
                bannerViewPager.setAdapter(bannerAdapter);
                courseAdapter.addHeaderView(bannerHeaderView);
            }
            if (null != bannerHeaderView){
                bannerHeaderView.setVisibility(null != banners && banners.size() > 0  ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Until a non-empty list has created the adapter, there is nothing to update.
        if (null == bannerAdapter) return;
        if (null != bannerAdapter) {
            bannerAdapter.setData(banners);
        }
        if (null != bannerViewPager) {
            if (null != banners && banners.size() > 1) {
                bannerViewPager.startAutoScroll();
                bannerViewPager.setNoScroll(false);
            } else {
                bannerViewPager.stopAutoScroll();
                bannerViewPager.setNoScroll(true);
            }
        }
        // Positions are folded into the list with modulo, so with 3 banners position 7 maps to
        // index 1. The listener is replaced on each call and captures the latest list.
        bannerAdapter.setOnBindViewListener(new InitRecycleViewpager.OnBindViewListener() {
            @Override
            public void onBindView(View view, int position) {
                ImageView ivImage = view.findViewById(R.id.iv_image);
                if (null != banners && null != banners.get(position % banners.size())) {
                    GlideImageLoader.loadImage((Context) activity, ivImage, banners.get(position % banners.size()).imageUrl);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            H5Navigator.openNoTitleH5(getActivity(), banners.get(position % banners.size()).linkUrl, false,true,false);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Also called from onResume, so the list reloads every time the fragment resumes.
        refresh_layout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For types 4 and 5, the login screen opens every time the hint turns true without a valid
        // session, not just once.
        if (type == 5 || type == 4) {
            if (getUserVisibleHint() && !AccountManager.getInstance(activity).isSessionValid()){
                activity.startActivity(new Intent(activity, LoginPigActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCourseListResult(boolean isSuccess, List<CourseListBean.DataBean.RecordsBean> list, boolean isFirst, String msg) {
        if(ActivityUtils.isFinishing(getActivity())){
            return;
        }
        if(null != refresh_layout){
            refresh_layout.finishRefresh(isSuccess);
        }
        if (isSuccess && null != list) {
            if (isFirst){
                courseAdapter.setNewData(list);
            }else {
                courseAdapter.addData(list);
            }
            // A batch of 20 or more counts as full. For example, 20 items move page from 0 to 1
            // and keep load-more on, and then 7 items end load-more with page left at 1.
            if (list.size() >= 20) {
                page++;
                courseAdapter.setEnableLoadMore(true);
                courseAdapter.loadMoreComplete();
            } else {
                courseAdapter.loadMoreEnd(false);
            }
        } else {
            // Only the visible page shows the toast and the load-more failure; a page off screen
            // changes nothing.
            if (getUserVisibleHint()) {
                courseAdapter.loadMoreFail();
                ToastUtil.showText(msg);
            }
        }
    }
}
