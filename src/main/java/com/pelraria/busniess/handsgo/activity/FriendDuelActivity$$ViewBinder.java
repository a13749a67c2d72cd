/*
 * Wires a FriendDuelActivity's five view fields by id and sends clicks on tv_left and fl_status to
 * target.onClick, suppressing rapid repeated clicks. unbind nulls those five fields again.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class FriendDuelActivity$$ViewBinder<T extends FriendDuelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    // Each required lookup fails with the quoted description if the layout lacks that id, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.iv_triangle, "field 'iv_triangle'");
    target.iv_triangle = finder.castView(view, R.id.iv_triangle, "field 'iv_triangle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // tv_left and fl_status are looked up only so the listener can be attached. No field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_status, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_middle = null;
    target.fl_title = null;
    target.tv_status = null;
    target.iv_triangle = null;
    target.recycler_view = null;
  }
}
