package com.pelraria.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that moves to the next page every few seconds while auto scroll is on; swiping can
 * be turned off.
 */
public class InfiniteViewPager extends ViewPager {
    private static final long AUTO_SCROLL_DELAY = 3000;
    private boolean noScroll;
    private boolean autoScroll;
    /**
     * Each tick posts the next one. The loop ends when auto scroll is off, there is no adapter, or
     * there are fewer than two pages.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && getAdapter() != null && getAdapter().getCount() > 1) {
                // This works with RecycleBannerAdapter's Integer.MAX_VALUE count, so the position
                // only grows and wraps through the list.
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Clearing any pending tick first keeps repeated starts from running two loops at once.
        removeCallbacks(next);
        postDelayed(next, AUTO_SCROLL_DELAY);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This drops the pending tick. autoScroll stays true, but nothing runs again until
        // startAutoScroll is called.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
