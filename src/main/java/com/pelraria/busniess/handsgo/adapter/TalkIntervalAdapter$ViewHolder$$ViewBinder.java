/*
 * Copies the text view and the clickable layout of an interval row into the holder by id, and
 * clears both on unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class TalkIntervalAdapter$ViewHolder$$ViewBinder<T extends TalkIntervalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    // ll_layout is a plain View field, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = view;
  }

  @Override
  public void unbind(T target) {
    target.tv_text = null;
    target.ll_layout = null;
  }
}
