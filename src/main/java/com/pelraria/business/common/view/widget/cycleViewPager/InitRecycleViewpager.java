package com.pelraria.business.common.view.widget.cycleViewPager;

import android.view.View;

/**
 * Callbacks of the endless banner pager.
 */
public class InitRecycleViewpager {

    /**
     * Called once for each page as it is created.
     */
    public interface OnBindViewListener {
        /** position is the pager's position; callers take it modulo their list size. */
        void onBindView(View view, int position);
    }
}
