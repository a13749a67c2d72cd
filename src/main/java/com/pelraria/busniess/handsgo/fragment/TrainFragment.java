/*
 * Shows a four-page training list. initViews sizes the top spacer to the status bar, fills a
 * ViewPager with TrainDetailFragment pages created with "LV1" to "LV4", and builds an icon-only
 * tab strip with MagicIndicator. The two icon arrays, indexed by page, give each tab its plain and
 * selected image, and the tab count is read from checkedTitleIcons, so both arrays and the
 * fragments list must keep the same length. The presenter loads a default result in initData and
 * reloads question results on every onResume. tv_next opens FragmentContainerActivity.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.handsgo.activity.FragmentContainerActivity;
import com.pelraria.busniess.handsgo.adapter.CommonFragmentPagerAdapter;
import com.pelraria.busniess.handsgo.adapter.TrainSecondaryAdapter;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.presenter.QuestionResultPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.videoplayer.ijk.utils.CommonUtil;
import com.pelraria.busniess.handsgo.view.QuestionResultView;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 陪练列表页
 */
public class TrainFragment extends BaseFragment<QuestionResultPresenter> implements QuestionResultView {
    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @Bind(R.id.vp_train)
    public ViewPager vp_train;

    /**
     * Pages in display order; a page's index matches its tab index and its entries in both icon
     * arrays.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter pagerAdapter;
    private TrainSecondaryAdapter secondaryAdapter;

    /**
     * Icons for tabs that are not selected; index i is shown while page i is not current.
     */
    private final int[] titleIcons = {
            R.drawable.ic_train_title_1,
            R.drawable.ic_train_title_2,
            R.drawable.ic_train_title_3,
            R.drawable.ic_train_title_4};
    /**
     * Icons for the selected tab, paired by index with titleIcons; the length of this array sets
     * the tab count.
     */
    private final int[] checkedTitleIcons = {
            R.drawable.ic_train_title_check_1,
            R.drawable.ic_train_title_check_2,
            R.drawable.ic_train_title_check_3,
            R.drawable.ic_train_title_check_4};

    @Override
    public void createPresenter() {
        presenter = new QuestionResultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_layout;
    }

    @Override
    public void initViews() {
        // From KitKat on, the status bar height is applied as both top padding and spacer height,
        // so content below starts under the status bar; earlier versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight(activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }

        fragments.add(TrainDetailFragment.newInstance("LV1"));
        fragments.add(TrainDetailFragment.newInstance("LV2"));
        fragments.add(TrainDetailFragment.newInstance("LV3"));
        fragments.add(TrainDetailFragment.newInstance("LV4"));

        secondaryAdapter = new TrainSecondaryAdapter(getActivity());

        // Pages are managed by the activity's support fragment manager, not by this fragment's
        // child manager.
        pagerAdapter = new CommonFragmentPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), fragments);
        vp_train.setAdapter(pagerAdapter);
        // Must run after the adapter is set, because it selects page 0 and binds the indicator to
        // the pager.
        initIndicator();
    }

    @Override
    public void initData() {
        presenter.loadDefaultResult();
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so results refresh each time the user returns
        // to this screen.
        presenter.loadQuestionResult();
    }

    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                FragmentContainerActivity.start(getActivity(), 3);
                break;
        }
    }

    @Override
    public void onQuestionResult(boolean success, QuestionResultBean data, String msg) {
        if (ActivityUtils.isActivityAlive(getActivity())) {
        }
    }

    @Override
    public void onClose() {

    }

    /**
     * Builds the tab strip: a CommonNavigator whose adapter creates one image tab per icon and no
     * indicator line, then wires pager events to the indicator.
     */
    private void initIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return checkedTitleIcons.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line, so selection is shown only by swapping
                // background and icon.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View tabView = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final ImageView titleImage = (ImageView) tabView.findViewById(R.id.iv_title);
                // Initial state: tab 0 starts with the highlighted background and its checked icon
                // and the others start plain, matching vp_train's start on page 0 before any
                // selection callback arrives.
                if (index == 0) {
                    titleImage.setBackgroundResource(R.drawable.ic_miaomiao_bg);
                    titleImage.setImageResource(checkedTitleIcons[index]);
                } else {
                    titleImage.setBackgroundResource(0);
                    titleImage.setImageResource(titleIcons[index]);
                }

                // Only the last tab (index 3 with four icons) gets a 30dp right margin; the new
                // params copy the image's width and height so only the margin changes.
                if (index == titleIcons.length - 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(titleImage.getLayoutParams());
                    layoutParams.setMargins(0, 0, CommonUtil.dip2px(AppContext.getContext(), 30.0F), 0);
                    titleImage.setLayoutParams(layoutParams);

                }
                commonPagerTitleView.setContentView(tabView);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    // The navigator passes this tab's own index, so each tab swaps between its
                    // paired entries in checkedTitleIcons and titleIcons.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleImage.setBackgroundResource(R.drawable.ic_miaomiao_bg);
                        titleImage.setImageResource(checkedTitleIcons[index]);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImage.setBackgroundResource(0);
                        titleImage.setImageResource(titleIcons[index]);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int count, float leavePercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and the tab icons then update through the
                        // pager-to-indicator events.
                        vp_train.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        // Forwards pager scroll and selection events to the indicator so tab state follows swipes.
        vp_train.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

        });

        vp_train.setCurrentItem(0);

        // The navigator is set before binding, so the indicator has its tabs when pager events
        // arrive.
        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp_train);

    }
}
