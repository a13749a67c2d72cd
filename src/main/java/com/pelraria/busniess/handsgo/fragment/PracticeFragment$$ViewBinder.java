/*
 * Binds PracticeFragment's view_top and recycler_view from source by id, failing if either is
 * missing or of the wrong type; unbind sets both fields back to null.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class PracticeFragment$$ViewBinder<T extends com.pelraria.busniess.handsgo.fragment.PracticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // view_top is stored without a cast because its field is a plain View.
    target.view_top = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override
  public void unbind(T target) {
    target.view_top = null;
    target.recycler_view = null;
  }
}
