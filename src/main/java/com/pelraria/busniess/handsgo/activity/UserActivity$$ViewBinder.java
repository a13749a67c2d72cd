/*
 * Binds UserActivity's title, list, avatar and right-title views to their fields, and sends clicks
 * on the avatar, the right title, the left title and the edit view to onClick. Each view is looked
 * up as required and cast to its field type, so a missing id or wrong type fails during bind. Two
 * of the four clickable views, tv_left and tv_edit, have listeners but no field. unbind nulls the
 * five fields and leaves the listeners in place.
 */
package com.pelraria.busniess.handsgo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_middle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'"), R.id.tv_middle, "field 'tv_middle'");
        target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'"), R.id.fl_title, "field 'fl_title'");
        target.recycler_view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
        // A single lookup serves both the iv_head field and its click listener.
        View view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
        target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_right is bound the same way as iv_head: one view, both a field and a click forwarder.
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Listener only; the activity keeps no field for tv_left or tv_edit.
        view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the fields. Views are not touched, so their listeners still forward to the
        // target.
        target.tv_middle = null;
        target.fl_title = null;
        target.recycler_view = null;
        target.iv_head = null;
        target.tv_right = null;
    }
}
