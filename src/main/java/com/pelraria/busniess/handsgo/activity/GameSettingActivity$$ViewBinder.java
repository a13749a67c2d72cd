package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameSettingActivity$$ViewBinder<T extends GameSettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
        target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        // Debounced, so quick repeated taps on tv_left count as one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.fl_title = null;
        target.tv_middle = null;
        target.recycler_view = null;
    }
}
