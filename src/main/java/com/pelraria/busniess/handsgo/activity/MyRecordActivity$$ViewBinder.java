/*
 * Connects the record screen's layout to MyRecordActivity. bind looks up each required view in the
 * source by resource id, casts it to the field's widget type and stores it on the target. It also
 * hooks the title's left and right text views to the activity's onClick through debounced
 * listeners. unbind clears the same eleven view fields, so the activity holds no view references
 * after it runs.
 */
package com.pelraria.busniess.handsgo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.drarelin.mmwq.R;

public class MyRecordActivity$$ViewBinder<T extends MyRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. ButterKnife's findRequiredView fails, quoting the given
   * description, if the id is missing from the layout, and castView fails if the view is not the
   * field's type. Renaming an id or changing a widget class in the layout therefore has to be
   * matched in the activity's fields.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = (TextView) finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    // tv_right is both a bound field and a click target, so it gets a listener right after being
    // stored. The debouncing wrapper suppresses rapid repeated taps before forwarding to onClick.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_overall_result_s, "field 'tv_overall_result_s'");
    target.tv_overall_result_s = (TextView) finder.castView(view, R.id.tv_overall_result_s, "field 'tv_overall_result_s'");
    view = finder.findRequiredView(source, R.id.tv_overall_result_f, "field 'tv_overall_result_f'");
    target.tv_overall_result_f = (TextView) finder.castView(view, R.id.tv_overall_result_f, "field 'tv_overall_result_f'");
    view = finder.findRequiredView(source, R.id.tv_recent_result_s, "field 'tv_recent_result_s'");
    target.tv_recent_result_s = (TextView) finder.castView(view, R.id.tv_recent_result_s, "field 'tv_recent_result_s'");
    view = finder.findRequiredView(source, R.id.tv_recent_result_f, "field 'tv_recent_result_f'");
    target.tv_recent_result_f = (TextView) finder.castView(view, R.id.tv_recent_result_f, "field 'tv_recent_result_f'");
    view = finder.findRequiredView(source, R.id.victory, "field 'victory'");
    target.victory = (TextView) finder.castView(view, R.id.victory, "field 'victory'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    // tv_left has no field on the activity. It is looked up only to attach the click handler, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tv_middle = null;
    target.tv_right = null;
    target.fl_title = null;
    target.tv_overall_result_s = null;
    target.tv_overall_result_f = null;
    target.tv_recent_result_s = null;
    target.tv_recent_result_f = null;
    target.victory = null;
    target.iv_head = null;
    target.recycler_view = null;
    target.refresh_layout = null;
  }
}
