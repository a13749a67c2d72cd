/*
 * Adds optional swipe-to-close. When a subclass enables it, setContentView places the inflated
 * layout as the sliding panel of a CustomSlidingPaneLayout over an empty placeholder. Dragging the
 * panel past a third of its travel finishes the activity with a slide-out animation. Subclasses
 * can also veto swipes through isSwipeDisabled and turn off the light status bar that BaseActivity
 * applies.
 */
package com.pelraria.business.app.base;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelraria.business.AppResources;

import java.lang.reflect.Field;

public class SwipeBackBySystemActivity extends FragmentActivity implements SlidingPaneLayout.PanelSlideListener, CustomSlidingPaneLayout.SwipeBlockListener{

    private View wrapWithSwipeLayout(View contentView) {
        CustomSlidingPaneLayout mSpl = new CustomSlidingPaneLayout(this);
        mSpl.setListener(this);

        // 禁止SlidingPaneLayout内部实现的左侧扩展区域
        try {
            // Sets a private support-library field by reflection; if the field is missing, the
            // exception is printed and the default overhang stays.
            Field field = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            field.setAccessible(true);
            field.set(mSpl, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSpl.setPanelSlideListener(this);
        // A transparent fade color keeps the uncovered placeholder from being tinted during the
        // drag.
        mSpl.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

        // 底层放一个占位View，内容布局作为可滑动的面板
        View preLayout = new View(this);
        preLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSpl.addView(preLayout, 0);
        // Opaque white background so the placeholder underneath does not show through the content.
        contentView.setBackgroundColor(getResources().getColor(android.R.color.white));
        mSpl.addView(contentView, 1);
        return mSpl;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isSwipeBackEnabled()) {
            // Inflated without a parent, so layout_ attributes on the XML root are not applied.
            View parent = LayoutInflater.from(this).inflate(layoutResID, null);
            super.setContentView(wrapWithSwipeLayout(parent));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public boolean isSwipeDisabled() {
        // Swipes are never blocked here; subclasses override this to veto them.
        return false;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // 滑动超过三分之一时关闭页面
        if (slideOffset > 1.0f / 3) {
            // For example, an offset of 0.4 passes the 1/3 threshold and closes the page without
            // waiting for the panel to open fully.
            onPanelOpened(panel);
        }
    }

    @Override
    public void onPanelOpened(View panel) {
        finish();
        // Called after finish, so it replaces any exit animation finish chose with no enter
        // animation and a slide to the right.
        overridePendingTransition(0, AppResources.anim.slide_out_right);
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    // 子类可通过返回true来启用滑动关闭
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }
}
