/*
 * Wires QuestionFragment's layout to its fields and its single click handler. bind looks up each
 * required view in source and stores view_top and tv_next on the target. It also gives tv_next,
 * the five image buttons and tv_left a debouncing listener, and each of these forwards to
 * target.onClick. unbind clears only the two stored fields, and the listeners stay on the views.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class QuestionFragment$$ViewBinder<T extends com.pelraria.busniess.handsgo.fragment.QuestionFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The quoted description is only the text the library reports when the id is missing from
    // source; it plays no part in the lookup.
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_top = view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All seven
    // listeners call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // Views that only carry a click handler are looked up but never stored on the target, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_one, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_two, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_three, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_four, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_five, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.view_top = null;
    target.tv_next = null;
  }
}
