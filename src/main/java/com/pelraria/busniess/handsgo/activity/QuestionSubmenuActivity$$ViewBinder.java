/*
 * Binds the submenu screen's title frame, title text, back button, total-count label, refresh
 * layout and grid list to the activity's fields. It routes back-button clicks to the activity's
 * onClick through a debouncing listener. Every lookup is required, so a missing id fails during
 * bind.
 */
package com.pelraria.busniess.handsgo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.drarelin.mmwq.R;

public class QuestionSubmenuActivity$$ViewBinder<T extends com.pelraria.busniess.handsgo.activity.QuestionSubmenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = (TextView) finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    // Unlike the menu screen's binder, this view is both stored in tv_left and given the click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = (TextView) finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  /**
   * Nulls all six fields set in bind; the listener on the back button is left in place.
   */
  @Override
  public void unbind(T target) {
    target.fl_title = null;
    target.tv_middle = null;
    target.tv_left = null;
    target.tv_total = null;
    target.refresh_layout = null;
    target.recycler_view = null;
  }
}
