/*
 * Copies the six views of a record row into the holder's fields by id and clears them on unbind.
 * Each lookup fails when its id is missing, and its message names the field. The text and image
 * views are cast to their field types. The separator is stored as a plain View.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_record_list_title, "field 'll_record_list_title'");
    target.ll_record_list_title = finder.castView(view, R.id.ll_record_list_title, "field 'll_record_list_title'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_player_name, "field 'tv_player_name'");
    target.tv_player_name = finder.castView(view, R.id.tv_player_name, "field 'tv_player_name'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // line is declared as View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing all six fields releases the holder's hold on the row's views.
    target.ll_record_list_title = null;
    target.iv_avatar = null;
    target.tv_player_name = null;
    target.tv_result = null;
    target.tv_time = null;
    target.line = null;
  }
}
