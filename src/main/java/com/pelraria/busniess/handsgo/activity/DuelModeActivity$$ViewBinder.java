/*
 * Looks up the back image, the list and the start button by id in the source, stores them in the
 * activity's fields, and sends clicks on the image and the button through debouncing listeners to
 * the activity's onClick; unbind nulls the same three fields.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class DuelModeActivity$$ViewBinder<T extends com.pelraria.busniess.handsgo.activity.DuelModeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Dropping these references keeps the activity from holding its view tree after onDestroy calls
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.iv_left = null;
    target.recycler_view = null;
    target.tv_start = null;
  }
}
