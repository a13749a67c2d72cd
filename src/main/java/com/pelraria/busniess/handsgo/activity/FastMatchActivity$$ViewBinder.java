/*
 * Connects FastMatchActivity to its layout. bind stores the title frame and text, the head image,
 * the name and level text, the four condition counters and the list in the target's fields. It
 * routes clicks on the title text and the back text to onClick. unbind nulls the ten fields it
 * set.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class FastMatchActivity$$ViewBinder<T extends FastMatchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_middle is both a field and a click source; its listener is how the rules dialog opens
        // from the title.
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle' and method 'onClick'");
        target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
        // The debouncing listener ignores repeat clicks until the current one is handled, so a
        // quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each findRequiredView throws with its quoted description if the id is missing, so a
        // layout lacking any of these views fails at bind time.
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
        target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
        view = finder.findRequiredView(source, R.id.tv_recent_win_number, "field 'tv_recent_win_number'");
        target.tv_recent_win_number = finder.castView(view, R.id.tv_recent_win_number, "field 'tv_recent_win_number'");
        view = finder.findRequiredView(source, R.id.tv_recent_lose_number, "field 'tv_recent_lose_number'");
        target.tv_recent_lose_number = finder.castView(view, R.id.tv_recent_lose_number, "field 'tv_recent_lose_number'");
        view = finder.findRequiredView(source, R.id.tv_total_win_number, "field 'tv_total_win_number'");
        target.tv_total_win_number = finder.castView(view, R.id.tv_total_win_number, "field 'tv_total_win_number'");
        view = finder.findRequiredView(source, R.id.tv_total_lose_number, "field 'tv_total_lose_number'");
        target.tv_total_lose_number = finder.castView(view, R.id.tv_total_lose_number, "field 'tv_total_lose_number'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        // tv_left has no field, only a listener, so unbind leaves it untouched.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reached through ButterKnife.unbind in FastMatchActivity.onDestroy; it clears references
     * only, and the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.tv_middle = null;
        target.fl_title = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_level = null;
        target.tv_recent_win_number = null;
        target.tv_recent_lose_number = null;
        target.tv_total_win_number = null;
        target.tv_total_lose_number = null;
        target.recycler_view = null;
    }
}
