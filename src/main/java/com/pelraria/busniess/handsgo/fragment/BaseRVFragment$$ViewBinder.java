/*
 * Looks up BaseRVFragment's RecyclerView and SwipeRefreshLayout by id in the source view, assigns
 * them to the fragment's fields, and sets both back to null on unbind.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class BaseRVFragment$$ViewBinder<T extends BaseRVFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the quoted field, when the id is missing, and castView
        // then checks the view against the field's type.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
        target.swiperefreshlayout = finder.castView((View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'"), R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.swiperefreshlayout = null;
    }
}
