/*
 * Binds tv_name, tv_left and tv_right of the kick-out dialog layout into KickOutDialog.Builder.
 * Clicks on tv_left, tv_right and iv_close go to its onClick through debouncing listeners.
 * iv_close gets only a listener and no field. unbind clears the three fields when the Builder's
 * dismissal calls ButterKnife.unbind.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class KickOutDialog$Builder$$ViewBinder<T extends KickOutDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // The one lookup serves both the tv_left field and its click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_left = null;
    target.tv_right = null;
  }
}
