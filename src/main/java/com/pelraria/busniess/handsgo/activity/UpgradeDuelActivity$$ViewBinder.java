/*
 * Wires UpgradeDuelActivity's annotated view fields to the views found in the given source, and
 * sends clicks on the cancel button and the left title view to the activity's onClick. bind looks
 * up each required view by id, casts it to the field's type and assigns it. unbind clears those
 * fields again. bind has to run before the activity touches any bound view, and after unbind every
 * field it set is null.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class UpgradeDuelActivity$$ViewBinder<T extends UpgradeDuelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is not in the source, and castView throws if the view
        // is not the field's type, so a layout mismatch fails at bind time rather than later.
        target.tv_middle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'"), R.id.tv_middle, "field 'tv_middle'");
        target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'"), R.id.fl_title, "field 'fl_title'");
        target.tv_time = (Chronometer) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_base_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_base_time, "field 'tv_base_time'"), R.id.tv_base_time, "field 'tv_base_time'");
        target.tv_countdown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_countdown, "field 'tv_countdown'"), R.id.tv_countdown, "field 'tv_countdown'");
        target.tv_overtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_overtime, "field 'tv_overtime'"), R.id.tv_overtime, "field 'tv_overtime'");
        // A single lookup serves both the field and the click listener, so the description passed
        // for error messages names both.
        View view = (View) finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
        target.bt_cancel = (Button) finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
        // The debouncing listener filters rapid repeat clicks before forwarding the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_oval = (View) finder.findRequiredView(source, R.id.view_oval, "field 'view_oval'");
        // tv_left has no field, only a listener, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners set in bind stay on the views.
        target.tv_middle = null;
        target.fl_title = null;
        target.tv_time = null;
        target.tv_base_time = null;
        target.tv_countdown = null;
        target.tv_overtime = null;
        target.bt_cancel = null;
        target.view_oval = null;
    }
}
