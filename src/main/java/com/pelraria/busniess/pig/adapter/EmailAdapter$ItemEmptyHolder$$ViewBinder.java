/*
 * Wires EmailAdapter.ItemEmptyHolder for ButterKnife: bind finds the required tv_title view in the
 * row, failing with a message naming tvTitle if absent, and casts it into the field; unbind clears
 * that field again.
 */
package com.pelraria.busniess.pig.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class EmailAdapter$ItemEmptyHolder$$ViewBinder<T extends EmailAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (ImageView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
