/*
 * Binds iv_left and recycler_view into the capture-mode activity and sends taps on iv_left and
 * tv_start to its onClick through debouncing listeners that ignore repeated taps. tv_start is
 * bound only to the click method and has no field, so unbind clears only the two fields.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class CaptureModeActivity$$ViewBinder<T extends com.pelraria.busniess.handsgo.activity.CaptureModeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup message names both the field and the click method, because iv_left is stored
        // and clickable.
        view = finder.findRequiredView(source, R.id.iv_left, "field \'iv_left\' and method \'onClick\'");
        target.iv_left = finder.castView(view, R.id.iv_left, "field \'iv_left\'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view, "field \'recycler_view\'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field \'recycler_view\'");
        view = finder.findRequiredView(source, R.id.tv_start, "method \'onClick\'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_left = null;
        target.recycler_view = null;
    }
}
