/*
 * Connects a SelectorViewHolder to its row layout: bind looks up four views by id in the source
 * and stores them, cast to the holder's field types, into its public fields, and unbind nulls
 * those same fields so the holder no longer refers to the views.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class PracticeSettingAdapter$SelectorViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter.SelectorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so every
    // listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.iv_triangle, "field 'iv_triangle'");
    target.iv_triangle = finder.castView(view, R.id.iv_triangle, "field 'iv_triangle'");
  }

  @Override
  public void unbind(T target) {
    target.cl_layout = null;
    target.tv_name = null;
    target.tv_text = null;
    target.iv_triangle = null;
  }
}
