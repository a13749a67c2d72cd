/*
 * Copies the four views of a question submenu row into the holder's fields, looking each one up by
 * id and casting it to the field's type, and sets them back to null on unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class QuestionSubmenuAdapter$ViewHolder$$ViewBinder<T extends QuestionSubmenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and its message names the field
    // given in the description string.
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.cl_layout = null;
    target.iv_image = null;
    target.tv_level = null;
    target.tv_number = null;
  }
}
