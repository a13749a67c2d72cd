package com.pelraria.busniess.pig.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarelin.mmwq.R;

/**
 * A list page: a pull-to-refresh RecyclerView whose pull calls refreshData(); initAdapter() makes
 * the adapter through createAdapter, after initViews().
 */
public abstract class BaseRVFragment<T, A extends RecyclerView.Adapter> extends BaseFragment {

    protected A adapter;
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swiperefreshlayout;

    public abstract void initAdapter();

    public abstract void initListeners();

    public abstract void loadMore();

    public abstract void refreshData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout from getLayoutId() must hold both ids. Without them these fields stay null
        // and the next lines throw.
        recyclerview = view.findViewById(R.id.recyclerview);
        swiperefreshlayout = view.findViewById(R.id.swiperefreshlayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Order matters. The list and refresh layout are found before initViews runs. initAdapter
        // and initListeners come after it.
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        initListeners();
    }

    /**
     * Builds the adapter with the host activity as its context and shows it in the list.
     */
    protected void createAdapter(Class<A> adapterClass) {
        try {
            // The adapter class needs a public constructor taking a Context. A missing or failing
            // one surfaces as IllegalStateException.
            adapter = adapterClass.getConstructor(Context.class).newInstance(getActivity());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        recyclerview.setAdapter(adapter);
    }
}
