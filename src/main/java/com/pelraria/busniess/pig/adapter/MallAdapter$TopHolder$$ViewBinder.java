/*
 * Binds a MallAdapter.TopHolder's title TextView and button by resource id into its fields. Both
 * lookups are required, so a missing view fails at bind time. unbind nulls both fields.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class MallAdapter$TopHolder$$ViewBinder<T extends MallAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sa, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.sa, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bk, "field 'btn_go'");
    target.btn_go = finder.castView(view, R.id.bk, "field 'btn_go'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.btn_go = null;
  }
}
