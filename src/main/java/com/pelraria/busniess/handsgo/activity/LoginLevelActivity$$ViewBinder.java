/*
 * Binds a LoginLevelActivity to its inflated layout through ButterKnife. bind finds each required
 * view by id in source, casts it into the matching field of the activity and sends taps on the
 * left, right, level and OK views to the one onViewClicked handler. Every listener is a
 * DebouncingOnClickListener, so repeated taps are debounced. unbind clears the five view fields
 * again.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class LoginLevelActivity$$ViewBinder<T extends LoginLevelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description only names the field in the error ButterKnife raises when the id
        // is missing or the view has the wrong type.
        target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'"), R.id.fl_title, "field 'fl_title'");
        // One lookup serves both the field and the listener, so the view is fetched once and
        // reused.
        View view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onViewClicked'");
        target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
        // The listener captures the final target, and onViewClicked tells the views apart by their
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level' and method 'onViewClicked'");
        target.tv_level = (TextView) finder.castView(view, R.id.tv_level, "field 'tv_level'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_triangle is bound only as a field, while the next lookup, bt_ok, gets only a click
        // listener and no field.
        target.iv_triangle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_triangle, "field 'iv_triangle'"), R.id.iv_triangle, "field 'iv_triangle'");
        ((View) finder.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only fields are cleared; the listeners set in bind stay on their views.
     */
    public void unbind(T target) {
        target.fl_title = null;
        target.tv_left = null;
        target.tv_right = null;
        target.tv_level = null;
        target.iv_triangle = null;
    }
}
