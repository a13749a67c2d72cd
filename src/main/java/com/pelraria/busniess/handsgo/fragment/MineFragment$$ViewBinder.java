/*
 * Connects a MineFragment to its inflated layout. bind looks up each required view by id in
 * source, casts it to the type of the matching field and stores it on the target. It also attaches
 * click listeners that all forward to target.onClick. unbind later drops the field references.
 * bind must run before the fragment touches any of these fields, and after unbind those fields
 * read as null.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

/**
 * T is bounded by MineFragment so bind and unbind can write its package-visible view fields
 * directly.
 */
public class MineFragment$$ViewBinder<T extends com.pelraria.busniess.handsgo.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached to whatever view it
    // holds at that moment, before the local is reassigned.
    View view;
    // findRequiredView throws when the id is absent from source, naming the field through the
    // description string. A layout missing any of these ids therefore fails at bind time instead
    // of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_top = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    // castView checks the found view against the field's declared type and fails with the same
    // description if it does not match.
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.recycler_state, "field 'recycler_state'");
    target.recycler_state = finder.castView(view, R.id.recycler_state, "field 'recycler_state'");
    view = finder.findRequiredView(source, R.id.view_head_layout, "field 'view_head_layout' and method 'onClick'");
    target.view_head_layout = view;
    // The debouncing listener ignores clicks on any debounced view until a re-enable it posts to
    // the main thread has run, so a rapid double tap reaches onClick once; all five clickable
    // views use it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_winTotal, "field 'tv_winTotal'");
    target.tv_winTotal = finder.castView(view, R.id.tv_winTotal, "field 'tv_winTotal'");
    view = finder.findRequiredView(source, R.id.tv_failTotal, "field 'tv_failTotal'");
    target.tv_failTotal = finder.castView(view, R.id.tv_failTotal, "field 'tv_failTotal'");
    view = finder.findRequiredView(source, R.id.tv_recentWin, "field 'tv_recentWin'");
    target.tv_recentWin = finder.castView(view, R.id.tv_recentWin, "field 'tv_recentWin'");
    view = finder.findRequiredView(source, R.id.tv_recentFail, "field 'tv_recentFail'");
    target.tv_recentFail = finder.castView(view, R.id.tv_recentFail, "field 'tv_recentFail'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tv_upCondition, "field 'tv_upCondition'");
    target.tv_upCondition = finder.castView(view, R.id.tv_upCondition, "field 'tv_upCondition'");
    view = finder.findRequiredView(source, R.id.tv_upConditionLv2, "field 'tv_upConditionLv2'");
    target.tv_upConditionLv2 = finder.castView(view, R.id.tv_upConditionLv2, "field 'tv_upConditionLv2'");
    view = finder.findRequiredView(source, R.id.tv_downCondition, "field 'tv_downCondition'");
    target.tv_downCondition = finder.castView(view, R.id.tv_downCondition, "field 'tv_downCondition'");
    view = finder.findRequiredView(source, R.id.tv_downConditionLv2, "field 'tv_downConditionLv2'");
    target.tv_downConditionLv2 = finder.castView(view, R.id.tv_downConditionLv2, "field 'tv_downConditionLv2'");
    // shiming is both stored and clickable, though MineFragment.onClick does nothing for it beyond
    // its login check.
    view = finder.findRequiredView(source, R.id.shiming, "field 'shiming' and method 'onClick'");
    target.shiming = finder.castView(view, R.id.shiming, "field 'shiming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vipState, "field 'vipState'");
    target.vipState = finder.castView(view, R.id.vipState, "field 'vipState'");
    view = finder.findRequiredView(source, R.id.tv_shell, "field 'tv_shell'");
    target.tv_shell = finder.castView(view, R.id.tv_shell, "field 'tv_shell'");
    // lay_zhanji and lay_vip are only wired to onClick and have no field on the target, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lay_zhanji, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_vip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the 19 fields set in bind are nulled; the click listeners stay attached to the views
    // themselves.
    target.view_top = null;
    target.recycler_view = null;
    target.recycler_state = null;
    target.view_head_layout = null;
    target.tv_name = null;
    target.tv_tips = null;
    target.iv_head = null;
    target.tv_winTotal = null;
    target.tv_failTotal = null;
    target.tv_recentWin = null;
    target.tv_recentFail = null;
    target.level = null;
    target.tv_upCondition = null;
    target.tv_upConditionLv2 = null;
    target.tv_downCondition = null;
    target.tv_downConditionLv2 = null;
    target.shiming = null;
    target.vipState = null;
    target.tv_shell = null;
  }
}
