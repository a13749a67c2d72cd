/*
 * Fills and clears the four view fields of PracticeAdapter.ViewHolder for ButterKnife. bind finds
 * each id in the source view and casts it to its field's type. unbind sets the same four fields to
 * null.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class PracticeAdapter$ViewHolder$$ViewBinder<T extends PracticeAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error quoting the field when the id is missing, and castView does
    // the same on a type mismatch.
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.iv_question, "field 'iv_question'");
    target.iv_question = finder.castView(view, R.id.iv_question, "field 'iv_question'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  @Override
  public void unbind(T target) {
    target.cl_layout = null;
    target.iv_image = null;
    target.iv_question = null;
    target.tv_tip = null;
  }
}
