/*
 * Pairs a ViewPager with a row of equal-width text tabs coloured by the current page. setTexts
 * creates the tabs on its first call. A tab click or a page change goes through setSelector, which
 * recolours every tab and moves the pager, and a page change also reaches the PageSelectListener.
 * The layout exists only after onFinishInflate has run.
 */
package com.pelraria.busniess.handsgo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.mmwq.R;

import java.util.ArrayList;

/**
 * 带ViewPager的文字Tab控件
 */
public class TabScrollView extends LinearLayout implements View.OnClickListener {

    private static int visibleCount = 3;
    private LinearLayout rootView;
    private LayoutInflater inflater;
    private LinearLayout container;
    private ViewPager viewPager;
    /**
     * Color.parseColor reads #AARRGGBB, so the dimmed colour is white with alpha 0x90, that is 144
     * of 255.
     */
    int selectedColor = Color.parseColor("#ffffff");
    int unselectedColor = Color.parseColor("#90ffffff");
    private String[] texts;
    private ArrayList<TextView> tabViews;
    PageSelectListener pageListener;

    /**
     * Unlike TabMainView, this constructor does not call onFinishInflate, so an instance made in
     * code has no pager or tab container.
     */
    public TabScrollView(Context context) {
        this(context, null);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false, so this returns the layout's own root, which addView
        // attaches once the listener is set.
        rootView = (LinearLayout) inflater.inflate(R.layout.tab_view_theme, this, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        container = (LinearLayout) rootView.findViewById(R.id.ll_main);
        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelector(position);
                if (pageListener != null) {
                    pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        addView(rootView);
        super.onFinishInflate();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onClick(View v) {
        // The id is the tab index set in setTexts. setSelector moves the pager, and the resulting
        // onPageSelected recolours again and notifies the listener; clicking the current tab
        // notifies no one.
        setSelector(v.getId());
    }

    /**
     * 切换tabItem
     */
    @SuppressLint("ResourceAsColor")
    protected void setSelector(int index) {
        // Does nothing before setTexts. With 3 tabs and index 1, tab 1 gets selectedColor and the
        // pager moves to page 1, while tabs 0 and 2 are dimmed; an index outside the tabs dims
        // every tab and leaves the pager alone.
        if (texts != null) {
            for (int i = 0; i < texts.length && i < tabViews.size(); i++) {
                if (index == i) {
                    tabViews.get(index).setTextColor(selectedColor);
                    viewPager.setCurrentItem(i);
                } else {
                    tabViews.get(i).setTextColor(unselectedColor);
                }
            }
        }
    }

    public void setTabChangeListener(PageSelectListener tabChangeListener) {
        pageListener = tabChangeListener;
    }

    public interface PageSelectListener {
        void onPageChanged(int select);
    }

    /**
     * Only stores the colours; tabs keep their old colours until the next setSelector call.
     */
    public void setColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public void setTitles(String[] titles) {
        setTexts(titles);
    }

    /**
     * The first call makes one tab a text, its id the tab index; texts beyond the number of tabs
     * of a later call are ignored.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
        if (tabViews == null) {
            tabViews = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                TextView tab = new TextView(getContext());
                tab.setId(i);
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(this);
                // Width 0 with weight 1 splits the row equally, so four tabs get a quarter each.
                container.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                tabViews.add(tab);
            }
        }
        // A shorter array leaves the remaining tabs with their previous text.
        for (int i = 0; i < this.texts.length; i++) {
            if (i < tabViews.size()) {
                tabViews.get(i).setText(this.texts[i]);
            }
        }
        // Re-highlights the tab of the pager's current page; texts must not be null, and
        // onFinishInflate must have run.
        setSelector(viewPager.getCurrentItem());
    }
}
