/*
 * Connects QuestionMenuAdapter.ViewHolder to its layout: bind finds the required bt_menu view,
 * failing with a message naming the field if absent, and casts it into the holder; unbind clears
 * it.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class QuestionMenuAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.QuestionMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_menu, "field 'bt_menu'");
    target.bt_menu = finder.castView(view, R.id.bt_menu, "field 'bt_menu'");
  }

  @Override
  public void unbind(T target) {
    target.bt_menu = null;
  }
}
