/*
 * Binds the live chat fragment's list and its iv_message_more icon into fields, sends taps on the
 * icon through a debouncing listener to onClick, and clears both fields on unbind.
 * findRequiredView fails with the given description if an id is missing from the layout.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class LiveChatFragment$$ViewBinder<T extends LiveChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // The icon is both stored and listened to, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_message_more, "field 'iv_message_more' and method 'onClick'");
    target.iv_message_more = finder.castView(view, R.id.iv_message_more, "field 'iv_message_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycler_view = null;
    target.iv_message_more = null;
  }
}
