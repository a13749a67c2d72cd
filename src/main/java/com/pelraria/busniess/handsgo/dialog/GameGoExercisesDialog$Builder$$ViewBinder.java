/*
 * Binds GameGoExercisesDialog.Builder's tv_tips field and routes taps on the close, confirm and
 * cancel views to its onClick(View). Each goes through ButterKnife's debouncing listener, which
 * drops rapid repeat taps. bind fails if any of these ids is missing from the layout. unbind
 * clears only tv_tips, and the click listeners stay on the views.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameGoExercisesDialog$Builder$$ViewBinder<T extends GameGoExercisesDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_tips = null;
  }
}
