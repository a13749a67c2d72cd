/*
 * Binds the five views of the mall screen into the activity's protected fields and clears them on
 * unbind. Each lookup uses findRequiredView followed by castView, so a missing id or a mismatched
 * view type fails at bind time. The error message names the field.
 */
package com.pelraria.busniess.pig.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class MallActivity$$ViewBinder<T extends com.pelraria.busniess.pig.activity.MallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Ids pt, q7 and ec are the same ones the exchange history screen binds for its left
        // button, middle title and title bar.
        view = finder.findRequiredView(source, R.id.ke, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.ke, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.mv, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.mv, "field 'swiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.pt, "field 'tv_left'");
        target.tv_left = finder.castView(view, R.id.pt, "field 'tv_left'");
        view = finder.findRequiredView(source, R.id.q7, "field 'tv_middle'");
        target.tv_middle = finder.castView(view, R.id.q7, "field 'tv_middle'");
        view = finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.ec, "field 'fl_title'");
    }

    @Override
    public void unbind(T target) {
        // MallActivity.onDestroy reaches this through ButterKnife.unbind, after which these fields
        // read null.
        target.mRecyclerView = null;
        target.swiperefreshlayout = null;
        target.tv_left = null;
        target.tv_middle = null;
        target.fl_title = null;
    }
}
