/*
 * Binds the single title TextView of a MallAdapter.ItemTitleHolder by resource id into its
 * tv_title field, and unbind sets that field back to null.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class MallAdapter$ItemTitleHolder$$ViewBinder<T extends MallAdapter.ItemTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sa, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.sa, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
  }
}
