/*
 * Connects QuestionAdapter.ViewHolder to its row: bind looks up the container and image by id and
 * stores them in the holder's fields; unbind nulls both.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class QuestionAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.QuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a row layout missing either id stops binding with an error.
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
  }

  @Override
  public void unbind(T target) {
    target.cl_layout = null;
    target.iv_image = null;
  }
}
