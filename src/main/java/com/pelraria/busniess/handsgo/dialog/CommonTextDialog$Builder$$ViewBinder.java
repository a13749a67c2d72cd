/*
 * Connects CommonTextDialog.Builder's tv_text field to the view with that id in the source, fails
 * when the id is absent, and clears the field again on unbind.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class CommonTextDialog$Builder$$ViewBinder<T extends CommonTextDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override
  public void unbind(T target) {
    target.tv_text = null;
  }
}
