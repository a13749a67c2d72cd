/*
 * Binds the nine view fields of a WrongBookActivity to views found by id in the given source, and
 * sends clicks on the middle, right and left title views to the activity's onClick. unbind drops
 * those references again. Each lookup goes through findRequiredView, which fails with the quoted
 * description when the layout has no view with that id, so the layout and this field list must
 * stay in step.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class WrongBookActivity$$ViewBinder<T extends WrongBookActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each of the three click listeners is a DebouncingOnClickListener, so a second tap that arrives
   * before the first click has been handled is dropped rather than running onClick twice. All
   * three share one handler that switches on the view id.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle' and method 'onClick'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_wrong, "field 'tv_wrong'");
    target.tv_wrong = finder.castView(view, R.id.tv_wrong, "field 'tv_wrong'");
    view = finder.findRequiredView(source, R.id.tv_accuracy, "field 'tv_accuracy'");
    target.tv_accuracy = finder.castView(view, R.id.tv_accuracy, "field 'tv_accuracy'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  /**
   * Nulls every field set in bind; the click listeners attached in bind stay on their views.
   */
  public void unbind(T target) {
    target.fl_title = null;
    target.tv_middle = null;
    target.tv_right = null;
    target.tv_left = null;
    target.tv_total = null;
    target.tv_wrong = null;
    target.tv_accuracy = null;
    target.refresh_layout = null;
    target.recycler_view = null;
  }
}
