package com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when a refresh layout starts refreshing.
 */
public interface OnRefreshListener {
    /**
     * refreshLayout is the layout that started; call its finishRefresh when done.
     */
    void onRefresh(RefreshLayout refreshLayout);
}
