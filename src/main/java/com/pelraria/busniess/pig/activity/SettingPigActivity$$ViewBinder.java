/*
 * Connects SettingPigActivity's annotated fields and click handler to its layout. bind looks up
 * each id in the source view, casts it to the field's type and stores it on the target, and
 * attaches a debouncing listener that forwards clicks to onViewClicked; unbind sets those fields
 * back to null. findRequiredView fails when an id is absent, so the layout must contain all six
 * bound ids plus R.id.pt.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.drarelin.mmwq.R;

public class SettingPigActivity$$ViewBinder<T extends SettingPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ke, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.ke, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.q7, "field 'tvMiddle'");
    // R.id.bl is both a field and a click source, so the same view is stored on the target and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.bl, "field 'btn_login_exit' and method 'onViewClicked'");
    target.btn_login_exit = finder.castView(view, R.id.bl, "field 'btn_login_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.ec, "field 'fl_title'");
    // root_layout is typed as plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.l5, "field 'root_layout'");
    target.root_layout = view;
    view = finder.findRequiredView(source, R.id.ft, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.ft, "field 'iv_bg'");
    // R.id.pt only gets a click listener and no field keeps it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.pt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.tvMiddle = null;
    target.btn_login_exit = null;
    target.fl_title = null;
    target.root_layout = null;
    target.iv_bg = null;
  }
}
