/*
 * Binds GameHistoricalDialog.Builder's recycler_view field and sends taps on the close view to its
 * onClick(View) through a debouncing listener that drops rapid repeat taps. bind fails if either
 * id is missing, and unbind clears only recycler_view.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameHistoricalDialog$Builder$$ViewBinder<T extends GameHistoricalDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycler_view = null;
  }
}
