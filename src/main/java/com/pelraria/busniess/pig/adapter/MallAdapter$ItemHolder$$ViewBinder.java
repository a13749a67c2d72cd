/*
 * Looks up the icon, title and button views of a MallAdapter.ItemHolder by resource id and stores
 * them in its fields; each lookup is required, so a missing view makes the finder fail while
 * binding. unbind sets the same three fields back to null.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class MallAdapter$ItemHolder$$ViewBinder<T extends MallAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.g7, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.g7, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.sa, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.sa, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bk, "field 'btn_go'");
    target.btn_go = finder.castView(view, R.id.bk, "field 'btn_go'");
  }

  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.btn_go = null;
  }
}
