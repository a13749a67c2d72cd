/*
 * Fills and clears the five view fields of OrderAdapter.ViewHolder for ButterKnife. bind finds
 * each id in the source view and casts it to its field's type, in the order the fields are
 * declared. unbind sets each of the five fields back to null.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes findRequiredView or castView fail with an
    // error that quotes the field name given here.
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'");
    target.cl_layout = finder.castView(view, R.id.cl_layout, "field 'cl_layout'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tv_order_title'");
    target.tv_order_title = finder.castView(view, R.id.tv_order_title, "field 'tv_order_title'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'");
    target.tv_order_state = finder.castView(view, R.id.tv_order_state, "field 'tv_order_state'");
    view = finder.findRequiredView(source, R.id.tv_order_state_normal_number, "field 'tv_order_state_normal_number'");
    target.tv_order_state_normal_number = finder.castView(view, R.id.tv_order_state_normal_number, "field 'tv_order_state_normal_number'");
  }

  @Override
  public void unbind(T target) {
    target.cl_layout = null;
    target.tv_order_id = null;
    target.tv_order_title = null;
    target.tv_order_state = null;
    target.tv_order_state_normal_number = null;
  }
}
