/*
 * Shows the student course area as a swipeable pager of course-list pages with a tab strip above
 * it. initViews sizes the top spacer and calls setupPages. setupPages builds parallel titles and
 * fragments lists, hands the fragments to a pager adapter, and drives a MagicIndicator navigator
 * from the same titles. Tab i selects pager page i, so the two lists must stay the same length.
 * When update is called with event code 73, setupPages runs again and replaces both lists, the
 * adapter and the navigator.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.FragmentContainerActivity;
import com.pelraria.busniess.handsgo.adapter.CommonFragmentPagerAdapter;
import com.pelraria.busniess.handsgo.bean.CurriculumBean;
import com.pelraria.busniess.handsgo.view.ScaleTransitionPagerTitleView;
import com.pelraria.busniess.handsgo.view.CurriculumView;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class StudentCourseFragment extends BaseFragment implements CurriculumView, Observer {

    /**
     * Parallel lists in which titles.get(i) labels the tab for fragments.get(i). Both are
     * recreated on every setupPages call.
     */
    private List<String> titles;
    private List<BaseFragment> fragments;

    @Bind(R.id.view_top)
    public View view_top;

    @Bind(R.id.vp_course)
    public ViewPager vp_course;

    @Bind(R.id.magic_indicator)
    public MagicIndicator magicIndicator;


    private CommonFragmentPagerAdapter pagerAdapter;

    @Override
    public void initViews() {
        // Returns before touching views when detached. setupPages also needs the activity for its
        // fragment manager and the navigator.
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight((Context) activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        setupPages();
    }

    private void setupPages() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Type 0 is always first and type 3 always last, and types 1 and 2 sit between them only
        // when enabled. The pager therefore holds two to four pages, and a type's tab index
        // varies: with only interactive courses enabled, types 0, 2 and 3 sit at indices 0, 1 and
        // 2.
        titles.add("");
        fragments.add(CourseListFragment.newInstance(0));

        // live and interactive course pages only for a logged-in account that has them enabled
        if (AccountManager.getInstance(getContext()).isSessionValid()) {
            if (AccountManager.getInstance(getContext()).getAccountInfo().isShowLiveCourse()) {
                titles.add("");
                fragments.add(CourseListFragment.newInstance(1));
            }

            if (AccountManager.getInstance(getContext()).getAccountInfo().isShowInteractCourse()) {
                titles.add("");
                fragments.add(CourseListFragment.newInstance(2));
            }
        }

        titles.add("");
        fragments.add(CourseListFragment.newInstance(3));


        // The adapter receives the activity's fragment manager, not this fragment's child manager.
        pagerAdapter = new CommonFragmentPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), fragments);
        vp_course.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when titles is null, which leaves the strip with no tabs.
                return titles == null ? 0 : titles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.ms_text_normal));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.ms_text_selected));

                colorTransitionPagerTitleView.setText(titles.get(index));
                // The listener captures index, so tapping tab i moves the pager to page i.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_course.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the underline at the fixed 25 dp width set below, with 3 dp
                // rounded ends, instead of the title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(ContextCompat.getColor(context, R.color.ms_accent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Relays the pager's scroll, selection and scroll-state events to the indicator, so the
        // tab underline follows swipes.
        vp_course.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);

            }
        });
        // Opens on the first page, which is always the type-0 list.
        vp_course.setCurrentItem(0);
        ViewPagerHelper.bind(magicIndicator, vp_course);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_curriculum})
    public void onclick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_curriculum:
                // Passes 2 to FragmentContainerActivity.start, which decides what that number
                // opens.
                FragmentContainerActivity.start(getActivity(), 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void createPresenter() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_course_layout;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void showCurriculum(List<CurriculumBean.DataBean> categories) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void update(Observable o, Object arg) {

        // A null arg also fails the instanceof test, so anything but an AppEvent is ignored.
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent) arg;
        int ec = event.getCode();
        event.getData();

        // rebuild the pages when event 73 arrives
        if (ec == 73) {
            // Rebuilding reads the session and account flags again at this moment. A page for type
            // 1 or 2 appears or disappears to match them.
            setupPages();
        }
    }

}
