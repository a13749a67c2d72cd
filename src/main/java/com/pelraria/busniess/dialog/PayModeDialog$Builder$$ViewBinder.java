/*
 * Connects the pay-mode builder to its inflated views. It looks up the text view and three
 * clickable views in the given source. Clicks on all three go to the builder's single handler,
 * which tells them apart by view id.
 */
package com.pelraria.busniess.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class PayModeDialog$Builder$$ViewBinder<T extends PayModeDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    // Each click target gets its own debouncing listener, so a quick repeat click is dropped. A
    // missing view makes the lookup fail instead of returning null.
    view = finder.findRequiredView(source, R.id.tv_alipay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the text field is cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_text = null;
  }
}
