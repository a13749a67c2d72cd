/*
 * Connects the order screen's layout to OrderActivity. bind looks up the title bar, list and
 * refresh layout by resource id, casts each to its field type and stores it on the target. It then
 * gives tv_left a debounced click listener that forwards to onCLick. unbind clears those three
 * fields only and leaves the listener in place.
 */
package com.pelraria.busniess.handsgo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.drarelin.mmwq.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    // tv_left has no field and is bound only so taps reach onCLick. The lookup still fails if the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onCLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fl_title = null;
    target.recycler_view = null;
    target.refresh_layout = null;
  }
}
