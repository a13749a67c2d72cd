/*
 * Fills and clears the two view fields of PracticeSelectorAdapter.ViewHolder for ButterKnife,
 * setting them in bind and nulling them in unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class PracticeSelectorAdapter$ViewHolder$$ViewBinder<T extends PracticeSelectorAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // view_line is a plain View field, so the found view is stored without a cast.
    target.view_line = view;
  }

  @Override
  public void unbind(T target) {
    target.tv_level = null;
    target.view_line = null;
  }
}
