/*
 * Extends BaseFragment with a bound RecyclerView and SwipeRefreshLayout plus paging state for list
 * screens, starting at page 1 with 20 items per page.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.pelraria.busniess.handsgo.callback.GameCallbacks;
import com.drarelin.mmwq.R;

public abstract class BaseRVFragment<T extends GameCallbacks.ResultCallback2,T1> extends BaseFragment<T>{

    @Bind(R.id.recyclerview)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swiperefreshlayout;
    protected boolean hasMore = true;//是否有更多数据
    protected int pageIndex = 1;
    protected int pageSize = 20;
}
