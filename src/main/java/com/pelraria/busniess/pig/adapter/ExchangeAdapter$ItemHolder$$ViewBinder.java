/*
 * Attaches the exchange row holder's six views to its fields. Each id is looked up in the row
 * layout with findRequiredView, which fails if the id is absent, then cast to the field's type and
 * stored; unbind clears all six.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class ExchangeAdapter$ItemHolder$$ViewBinder<T extends ExchangeAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.g7, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.g7, "field 'ivIcon'");
    // R.id.sa is also what the empty-row binder uses, so both row layouts carry their title under
    // the same id.
    view = finder.findRequiredView(source, R.id.sa, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.sa, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.s3, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.s3, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.s9, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.s9, "field 'tvTime'");
    // No listeners are attached to btnAdress or btnLogistics here; the adapter sets them again on
    // every bind.
    view = finder.findRequiredView(source, R.id.bi, "field 'btnAdress'");
    target.btnAdress = finder.castView(view, R.id.bi, "field 'btnAdress'");
    view = finder.findRequiredView(source, R.id.bm, "field 'btnLogistics'");
    target.btnLogistics = finder.castView(view, R.id.bm, "field 'btnLogistics'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.btnAdress = null;
    target.btnLogistics = null;
  }
}
