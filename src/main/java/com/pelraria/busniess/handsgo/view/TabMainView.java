/*
 * Pairs a ViewPager with a row of SVGA-animated icon tabs. setTabData inflates one item per tab
 * name, and a click moves the pager. Each page selection calls setSelector, which animates the new
 * tab once, restores the previous tab's normal icon and notifies the TabSelectListener.
 * onFinishInflate builds the layout, so setTabData and getViewPager need it to have run.
 */
package com.pelraria.busniess.handsgo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.common.view.widget.NoScrollViewPager;
import com.pelraria.business.utils.SvgaCache;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Tab控件
 */
public class TabMainView extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Static, so every TabMainView shares it: setTabData on one instance changes the divisor that
     * another instance's init uses.
     */
    private static int tabCount = 2;
    private LinearLayout rootView;
    private LayoutInflater inflater;
    private NoScrollViewPager viewPager;
    private LinearLayout tabContainer;
    private int tabWidth;
    SVGAImageView currentAnim;
    private List<String> tabNames;
    private List<Integer> tabIcons;
    private List<Integer> selectedIcons;
    private ArrayList<SVGAImageView> animViews;
    int selectedIndex = 0;

    TabSelectListener tabChangeListener;

    /**
     * onFinishInflate runs by itself only after XML inflation, so a view made in code calls it
     * here; without this call the pager and tab container would stay null.
     */
    public TabMainView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public TabMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / tabCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot true, inflate returns this view itself, so rootView is this
        // TabMainView and its own orientation becomes vertical.
        rootView = (LinearLayout) inflater.inflate(R.layout.tab_view_theme_lib, this, true);
        rootView.setOrientation(VERTICAL);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.pager);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_main);
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(3);
        viewPager.clearAnimation();
        // Page changes from tab clicks or from code calling setCurrentItem reach setSelector here;
        // selecting the page already shown is not reported, so clicking the current tab does
        // nothing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelector(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        super.onFinishInflate();
    }

    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    public void setTabData(List<String> tabNames, List<Integer> tabIcons, List<Integer> selectedIcons) {
        // If any list is null, nothing changes. tabNames must not be empty, since its size becomes
        // the divisor for tabWidth.
        if (tabNames != null && tabIcons != null && selectedIcons != null) {
            this.tabNames = tabNames;
            this.tabIcons = tabIcons;
            this.selectedIcons = selectedIcons;
            tabCount = tabNames.size();
            tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / tabCount;
            tabContainer.removeAllViews();
            animViews = new ArrayList<>();
            // Normal icons are picked modulo their count, so 3 names with 2 icons use icons 0, 1,
            // 0.
            for (int i = 0; i < tabNames.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, tabContainer, false);
                SVGAImageView animView = itemView.findViewById(R.id.iv_image);
                itemView.setId(i);
                itemView.setTag(i);
                animView.setImageResource(tabIcons.get(i % tabIcons.size()));
                itemView.setOnClickListener(this);
                animViews.add(animView);
                tabContainer.addView(itemView);
            }
            // Resetting first keeps the old position passed to playTabAnimation inside the new
            // animViews, even if earlier data had more tabs. Only the tab visuals and the listener
            // are updated; the pager's page stays.
            selectedIndex = 0;
            setSelector(0);
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the tab index set in setTabData; the highlight follows through
        // onPageSelected.
        viewPager.setCurrentItem((Integer) v.getTag(), false);
    }

    /**
     * 切换tabItem
     */
    protected void setSelector(final Integer indexPosition) {
        // Without tab data only the listener runs. selectedIndex changes last so that
        // playTabAnimation sees the previous tab: going from tab 0 to tab 2 calls
        // playTabAnimation(2, 0), then stores 2.
        if (tabIcons != null) {
            playTabAnimation(indexPosition, selectedIndex);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(viewPager, indexPosition);
        }
        selectedIndex = indexPosition;
    }

    public void setTabChangeListener(TabSelectListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public interface TabSelectListener {
        void onTabSelected(NoScrollViewPager viewPager, int indexPosition);
    }

    private void playTabAnimation(final int position, int oldPosition) {
        if (tabNames != null && selectedIcons != null && tabIcons != null) {
            if (currentAnim != null) {
                currentAnim.stopAnimation();
                currentAnim = null;
            }
            currentAnim = animViews.get(position);
            // The tab name, taken modulo the name count, is the first argument to
            // SvgaCache.loadSvga; a loaded animation plays once, and onError ignores a failed
            // load.
            SvgaCache.loadSvga(tabNames.get(position % tabNames.size()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                    if (currentAnim != null) {
                        SVGADrawable drawable = new SVGADrawable(sVGAVideoEntity);
                        currentAnim.setImageDrawable(drawable);
                        currentAnim.setLoops(1);
                        currentAnim.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
            // After the single loop, the tab settles on its selected icon, chosen modulo that
            // list's size, and currentAnim is cleared.
            currentAnim.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (currentAnim != null) {
                        currentAnim.setImageResource(selectedIcons.get(position % selectedIcons.size()));
                    }
                    currentAnim = null;
                }

                @Override
                public void onStep(int i, double v) {
                }

                @Override
                public void onRepeat() {
                }
            });
            // The previous tab returns to its normal icon; for example, oldPosition 2 with 2
            // normal icons uses icon 0.
            SVGAImageView oldAnim = animViews.get(oldPosition);
            oldAnim.setImageResource(tabIcons.get(oldPosition % tabIcons.size()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (currentAnim != null) {
            currentAnim.clearAnimation();
        }
        super.onDetachedFromWindow();
    }
}
