/*
 * Binds the order detail screen's views into the activity's fields, sends back-button clicks to
 * it, and clears those fields again on unbind. bind looks up each view by id in source and casts
 * it to the field's type. For the seven fields, one lookup and one cast happen per field. unbind
 * nulls the same seven fields, so the activity stops holding the views.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a failure using the given description when the id is absent from
    // source, so a layout without one of these ids fails here rather than later.
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tv_order_title'");
    target.tv_order_title = finder.castView(view, R.id.tv_order_title, "field 'tv_order_title'");
    view = finder.findRequiredView(source, R.id.tv_order_title_m, "field 'tv_order_title_m'");
    target.tv_order_title_m = finder.castView(view, R.id.tv_order_title_m, "field 'tv_order_title_m'");
    view = finder.findRequiredView(source, R.id.tv_order_state_normal_number, "field 'tv_order_state_normal_number'");
    target.tv_order_state_normal_number = finder.castView(view, R.id.tv_order_state_normal_number, "field 'tv_order_state_normal_number'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_order_pay, "field 'tv_order_pay'");
    target.tv_order_pay = finder.castView(view, R.id.tv_order_pay, "field 'tv_order_pay'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'");
    target.tv_order_pay_time = finder.castView(view, R.id.tv_order_pay_time, "field 'tv_order_pay_time'");
    // tv_left is looked up only to attach a listener and is stored in no field.
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
    // them to onCLick.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onCLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields that bind stored are cleared here; the tv_left listener stays attached to
    // its view.
    target.fl_title = null;
    target.tv_order_title = null;
    target.tv_order_title_m = null;
    target.tv_order_state_normal_number = null;
    target.tv_order_number = null;
    target.tv_order_pay = null;
    target.tv_order_pay_time = null;
  }
}
