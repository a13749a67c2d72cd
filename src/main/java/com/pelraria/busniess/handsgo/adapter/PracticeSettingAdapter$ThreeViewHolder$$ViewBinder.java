/*
 * Connects a ThreeViewHolder to its row layout: bind finds six views by id and assigns them to the
 * holder's public fields, and unbind clears each of the six afterwards.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class PracticeSettingAdapter$ThreeViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter.ThreeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids stops binding with an error
    // naming the field.
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.tv_text_selected, "field 'tv_text_selected'");
    // No cast here, because tv_text_selected is declared as a plain View; the adapter uses it as
    // the indicator that moves between the three options.
    target.tv_text_selected = view;
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tv_one'");
    target.tv_one = finder.castView(view, R.id.tv_one, "field 'tv_one'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'");
    target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tv_three'");
    target.tv_three = finder.castView(view, R.id.tv_three, "field 'tv_three'");
  }

  @Override
  public void unbind(T target) {
    target.cl_layout = null;
    target.tv_text = null;
    target.tv_text_selected = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
  }
}
