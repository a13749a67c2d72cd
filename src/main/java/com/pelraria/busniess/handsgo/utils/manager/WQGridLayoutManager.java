package com.pelraria.busniess.handsgo.utils.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The app's grid layout of spanCount columns.
 */
public class WQGridLayoutManager extends GridLayoutManager {

    /**
     * Vertical grid: items fill spanCount columns, row by row.
     */
    public WQGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
