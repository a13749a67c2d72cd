/*
 * Looks up the member fragment's single list view by id, failing with the given description if it
 * is absent, and clears that field on unbind.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class LiveMemberFragment$$ViewBinder<T extends LiveMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override
  public void unbind(T target) {
    target.recycler_view = null;
  }
}
