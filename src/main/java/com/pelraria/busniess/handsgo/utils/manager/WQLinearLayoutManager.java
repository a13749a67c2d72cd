package com.pelraria.busniess.handsgo.utils.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's vertical list layout.
 */
public class WQLinearLayoutManager extends LinearLayoutManager {

    /**
     * Vertical and not reversed, as LinearLayoutManager(Context) sets.
     */
    public WQLinearLayoutManager(Context context) {
        super(context);
    }
}
