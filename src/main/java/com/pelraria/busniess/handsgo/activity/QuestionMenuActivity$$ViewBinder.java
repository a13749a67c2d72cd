/*
 * Binds the question-menu screen's title text, title-bar frame and grid list to the activity's
 * fields, and sends clicks on the left title button to the activity's onClick through a debouncing
 * listener that drops rapid repeat taps. Each lookup is a required view, so a layout without one
 * of these ids fails at bind time rather than leaving a null field.
 */
package com.pelraria.busniess.handsgo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class QuestionMenuActivity$$ViewBinder<T extends com.pelraria.busniess.handsgo.activity.QuestionMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = (TextView) finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // The left button is looked up only to attach the listener; no field is given this view, which
    // is why unbind clears just three fields.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_middle = null;
    target.fl_title = null;
    target.recycler_view = null;
  }
}
