/*
 * Looks up recycler_view, refresh_layout, cl_content and fl_title by id, casts each one to its
 * field's type and assigns it to CourseListFragment. Clicks on tv_left are routed to the
 * fragment's onClick(View). unbind resets the four fields to null.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.drarelin.mmwq.R;

public class CourseListFragment$$ViewBinder<T extends CourseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recycler_view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
        target.refresh_layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'"), R.id.refresh_layout, "field 'refresh_layout'");
        target.cl_content = finder.castView((View) finder.findRequiredView(source, R.id.cl_content, "field 'cl_content'"), R.id.cl_content, "field 'cl_content'");
        target.fl_title = finder.castView((View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'"), R.id.fl_title, "field 'fl_title'");
        View view;
        // tv_left is not kept in a field and only receives a listener, so unbind has nothing to
        // reset for it.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recycler_view = null;
        target.refresh_layout = null;
        target.cl_content = null;
        target.fl_title = null;
    }
}
