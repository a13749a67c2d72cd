/*
 * Binds the single fragment_container FrameLayout of a FragmentContainerActivity by id, failing if
 * the layout lacks that id, and nulls the field again on unbind.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class FragmentContainerActivity$$ViewBinder<T extends FragmentContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragment_container'");
    target.fragment_container = finder.castView(view, R.id.fragment_container, "field 'fragment_container'");
  }

  @Override
  public void unbind(T target) {
    target.fragment_container = null;
  }
}
