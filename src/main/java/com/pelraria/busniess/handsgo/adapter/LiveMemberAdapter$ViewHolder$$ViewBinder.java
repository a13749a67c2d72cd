/*
 * Fills and clears the four view fields of LiveMemberAdapter.ViewHolder for ButterKnife. bind
 * looks up each id in the source view and casts the result to the field's type. unbind sets the
 * same four fields back to null, so the holder no longer refers to those views.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class LiveMemberAdapter$ViewHolder$$ViewBinder<T extends LiveMemberAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field name when the id is absent, and
    // castView fails the same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
  }

  @Override
  public void unbind(T target) {
    target.iv_image = null;
    target.tv_username = null;
    target.tv_level = null;
    target.cl_layout = null;
  }
}
