/*
 * Looks up the empty-row holder's title view (R.id.sa) in the row layout and stores it in tvTitle;
 * unbind sets it back to null.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class ExchangeAdapter$ItemEmptyHolder$$ViewBinder<T extends ExchangeAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sa, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.sa, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
  }
}
