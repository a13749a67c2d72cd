/*
 * Binds the search screen's views by id onto a WrongBookSearchActivity and sends clicks on
 * tv_right, iv_clear, tv_left and root_layout to its onClick. tv_left and root_layout get only a
 * listener and no field. Every lookup uses findRequiredView, which fails with the quoted
 * description when the layout lacks that id, so the layout and these bindings must match.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class WrongBookSearchActivity$$ViewBinder<T extends WrongBookSearchActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // Like the other three listeners here, this one is debounced: a tap arriving before the
    // previous click has been handled is dropped, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tv_history_title'");
    target.tv_history_title = finder.castView(view, R.id.tv_history_title, "field 'tv_history_title'");
    view = finder.findRequiredView(source, R.id.recycler_view_history, "field 'recycler_view_history'");
    target.recycler_view_history = finder.castView(view, R.id.recycler_view_history, "field 'recycler_view_history'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // root_layout is bound only so that taps on the screen background reach onClick, which hides
    // the soft keyboard for them.
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears every field set in bind; tv_left and root_layout have no field, and all four click
   * listeners stay attached to their views.
   */
  public void unbind(T target) {
    target.fl_title = null;
    target.tv_middle = null;
    target.tv_right = null;
    target.et_search = null;
    target.iv_clear = null;
    target.recycler_view = null;
    target.tv_history_title = null;
    target.recycler_view_history = null;
  }
}
