/*
 * Connects a SexTypeDialog.Builder to its inflated layout: bind looks up the man, woman and cancel
 * views by id under the source and stores them in the builder's fields, and unbind sets those
 * fields back to null. The builder calls bind before it attaches its click handlers.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class SexTypeDialog$Builder$$ViewBinder<T extends SexTypeDialog.Builder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_man, "");
    target.tv_man = finder.castView(view, R.id.tv_man, "");
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tv_woman'");
    target.tv_woman = finder.castView(view, R.id.tv_woman, "field 'tv_woman'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.cancel, "field 'tvCancel'");
  }

  @Override public void unbind(T target) {
    target.tv_man = null;
    target.tv_woman = null;
    target.tvCancel = null;
  }
}
