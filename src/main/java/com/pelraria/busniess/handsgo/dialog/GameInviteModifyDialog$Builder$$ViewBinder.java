/*
 * Binds the Builder's five view fields to their layout ids and sends clicks on four views
 * (bt_center, iv_close, bt_left, bt_right) to Builder.onClick. bind must run before any bound
 * field is read; unbind nulls the fields again.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameInviteModifyDialog$Builder$$ViewBinder<T extends GameInviteModifyDialog.Builder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the description string when the id is absent from
    // the inflated layout, so a missing view fails at bind time rather than as a later null
    // dereference.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.tv_progress_text, "field 'tv_progress_text'");
    target.tv_progress_text = finder.castView(view, R.id.tv_progress_text, "field 'tv_progress_text'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.bt_center, "field 'bt_center' and method 'onClick'");
    target.bt_center = finder.castView(view, R.id.bt_center, "field 'bt_center'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a button reaches
    // onClick once instead of sending its request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views. Builder.onTick
   * checks for these nulls after release.
   */
  @Override public void unbind(T target) {
    target.tv_tips = null;
    target.recycler_view = null;
    target.tv_progress_text = null;
    target.progress_bar = null;
    target.bt_center = null;
  }
}
