package com.pelraria.busniess.handsgo.view.smartrefresh.layout.api;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container: it starts refreshing on a pull or on autoRefresh, tells its
 * listener, and stops on finishRefresh.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * false when a refresh is already running; true when this call started one.
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    boolean isRefreshing();
}
