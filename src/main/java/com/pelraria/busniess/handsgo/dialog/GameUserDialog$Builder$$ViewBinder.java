/*
 * Binds the views of the user profile dialog layout into the fields of GameUserDialog.Builder and
 * sends clicks on five views to its single onClick method. bind looks up each id in source as a
 * required view through the finder, casts it to the field's type, and gives each clickable id a
 * DebouncingOnClickListener that forwards the clicked view. unbind later clears the view fields.
 * The Builder starts binding with ButterKnife.bind(this, view) in show and undoes it with
 * ButterKnife.unbind in release.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameUserDialog$Builder$$ViewBinder<T extends GameUserDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = (View) finder.findRequiredView(source, R.id.tv_points, "field 'tv_points'");
    target.tv_points = (TextView) finder.castView(view, R.id.tv_points, "field 'tv_points'");
    view = (View) finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip'");
    target.tv_vip = (TextView) finder.castView(view, R.id.tv_vip, "field 'tv_vip'");
    view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = (TextView) finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_win, "field 'tv_total_win'");
    target.tv_total_win = (TextView) finder.castView(view, R.id.tv_total_win, "field 'tv_total_win'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_lose, "field 'tv_total_lose'");
    target.tv_total_lose = (TextView) finder.castView(view, R.id.tv_total_lose, "field 'tv_total_lose'");
    view = (View) finder.findRequiredView(source, R.id.tv_last_win, "field 'tv_last_win'");
    target.tv_last_win = (TextView) finder.castView(view, R.id.tv_last_win, "field 'tv_last_win'");
    view = (View) finder.findRequiredView(source, R.id.tv_last_lose, "field 'tv_last_lose'");
    target.tv_last_lose = (TextView) finder.castView(view, R.id.tv_last_lose, "field 'tv_last_lose'");
    // The one lookup serves both the bt_friend_add field and its click listener, so the view is
    // found only once.
    view = (View) finder.findRequiredView(source, R.id.bt_friend_add, "field 'bt_friend_add' and method 'onClick'");
    target.bt_friend_add = (Button) finder.castView(view, R.id.bt_friend_add, "field 'bt_friend_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_game_invitation, "field 'bt_game_invitation' and method 'onClick'");
    target.bt_game_invitation = (Button) finder.castView(view, R.id.bt_game_invitation, "field 'bt_game_invitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close, bt_historical_game and view_copy only get a listener and no field, because the
    // Builder only needs their clicks, which it tells apart by view id.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_historical_game, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eleven view fields are set to null; the listeners stay on the views. The Builder's
   * network callbacks test tv_nickname or bt_friend_add for null to tell that this has already
   * run.
   */
  @Override
  public void unbind(T target) {
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_points = null;
    target.tv_vip = null;
    target.tv_level = null;
    target.tv_total_win = null;
    target.tv_total_lose = null;
    target.tv_last_win = null;
    target.tv_last_lose = null;
    target.bt_friend_add = null;
    target.bt_game_invitation = null;
  }
}
