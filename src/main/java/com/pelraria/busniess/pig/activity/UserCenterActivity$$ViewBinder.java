/*
 * Connects the views of an inflated UserCenterActivity layout to the activity's fields and sends
 * clicks to its single click handler. bind looks up each view by resource id in the given source,
 * casts it to the field's declared type and stores it on the target. Ten of the views also get a
 * debounced listener that forwards to onViewClicked, and one of those has no field. unbind only
 * reverses the field assignments, setting all twenty-two back to null, and belongs after bind when
 * the activity is torn down.
 */
package com.pelraria.busniess.pig.activity;

import android.support.constraint.Group;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.drarelin.mmwq.R;

/**
 * The type parameter accepts any subclass of UserCenterActivity as target, but only the fields and
 * the method declared on UserCenterActivity are touched.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order. findRequiredView throws when an id is absent from the source, so
   * a layout missing any one of these ids fails here, while fields assigned before that id keep
   * their values. The description string passed to each call appears only in that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
    target.fl_title = finder.<FrameLayout>castView(view, R.id.ec, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
    target.tvMiddle = finder.<TextView>castView(view, R.id.q7, "field 'tvMiddle'");
    // The description names both the field and the method because this one view serves both. The
    // same pattern repeats for every view that gets a listener below.
    view = finder.findRequiredView(source, R.id.rq, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.<TextView>castView(view, R.id.rq, "field 'tv_right'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap opens a screen only once. v is the clicked view, and onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.g2, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = finder.<CircularWithBoxImage>castView(view, R.id.g2, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.g3, "field 'iv_head_bg'");
    target.iv_head_bg = finder.<ImageView>castView(view, R.id.g3, "field 'iv_head_bg'");
    view = finder.findRequiredView(source, R.id.er, "field 'group_top_bg'");
    target.group_top_bg = finder.<Group>castView(view, R.id.er, "field 'group_top_bg'");
    view = finder.findRequiredView(source, R.id.qb, "field 'tv_nickname' and method 'onViewClicked'");
    target.tv_nickname = finder.<TextView>castView(view, R.id.qb, "field 'tv_nickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pl, "field 'tv_invite_code'");
    target.tv_invite_code = finder.<TextView>castView(view, R.id.pl, "field 'tv_invite_code'");
    view = finder.findRequiredView(source, R.id.pm, "field 'tv_invite_code_copy'");
    // Stored as a plain View with no cast, because the field is declared as View, so any view type
    // at this id is accepted.
    target.tv_invite_code_copy = view;
    view = finder.findRequiredView(source, R.id.of, "field 'tv_coins' and method 'onViewClicked'");
    target.tv_coins = finder.<TextView>castView(view, R.id.of, "field 'tv_coins'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.q8, "field 'tv_money' and method 'onViewClicked'");
    target.tv_money = finder.<TextView>castView(view, R.id.q8, "field 'tv_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id, "field 'll_function'");
    target.ll_function = finder.<LinearLayout>castView(view, R.id.id, "field 'll_function'");
    view = finder.findRequiredView(source, R.id.eq, "field 'group_active_bg'");
    target.group_active_bg = finder.<Group>castView(view, R.id.eq, "field 'group_active_bg'");
    view = finder.findRequiredView(source, R.id.o5, "field 'tv_active_title'");
    target.tv_active_title = finder.<TextView>castView(view, R.id.o5, "field 'tv_active_title'");
    view = finder.findRequiredView(source, R.id.fj, "field 'iv_active_left' and method 'onViewClicked'");
    target.iv_active_left = finder.<ImageView>castView(view, R.id.fj, "field 'iv_active_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.o3, "field 'tv_active_left_title' and method 'onViewClicked'");
    target.tv_active_left_title = finder.<TextView>castView(view, R.id.o3, "field 'tv_active_left_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fk, "field 'iv_active_left_msg'");
    target.iv_active_left_msg = finder.<ImageView>castView(view, R.id.fk, "field 'iv_active_left_msg'");
    view = finder.findRequiredView(source, R.id.fl, "field 'ivActiveRight' and method 'onViewClicked'");
    target.ivActiveRight = finder.<ImageView>castView(view, R.id.fl, "field 'ivActiveRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.o4, "field 'tv_active_right_title' and method 'onViewClicked'");
    target.tv_active_right_title = finder.<TextView>castView(view, R.id.o4, "field 'tv_active_right_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fm, "field 'iv_active_right_msg'");
    target.iv_active_right_msg = finder.<ImageView>castView(view, R.id.fm, "field 'iv_active_right_msg'");
    view = finder.findRequiredView(source, R.id.ra, "field 'tv_receive_red_envelop'");
    target.tv_receive_red_envelop = finder.<ImageView>castView(view, R.id.ra, "field 'tv_receive_red_envelop'");
    view = finder.findRequiredView(source, R.id.l5, "field 'root_layout'");
    // Same uncast form. This is the view whose background initViews later replaces with a loaded
    // bitmap.
    target.root_layout = view;
    // This id gets only a listener and no field. onViewClicked handles it, but it is never stored
    // on the activity, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.pt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears fields only; the listeners set in bind are not removed here. After this, every read of
   * these fields from the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.fl_title = null;
    target.tvMiddle = null;
    target.tv_right = null;
    target.iv_head = null;
    target.iv_head_bg = null;
    target.group_top_bg = null;
    target.tv_nickname = null;
    target.tv_invite_code = null;
    target.tv_invite_code_copy = null;
    target.tv_coins = null;
    target.tv_money = null;
    target.ll_function = null;
    target.group_active_bg = null;
    target.tv_active_title = null;
    target.iv_active_left = null;
    target.tv_active_left_title = null;
    target.iv_active_left_msg = null;
    target.ivActiveRight = null;
    target.tv_active_right_title = null;
    target.iv_active_right_msg = null;
    target.tv_receive_red_envelop = null;
    target.root_layout = null;
  }
}
