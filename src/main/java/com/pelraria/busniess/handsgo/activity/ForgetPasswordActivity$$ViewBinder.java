/*
 * Wires a ForgetPasswordActivity's view fields and click handlers from a view hierarchy, and
 * clears them again. bind resolves each id through the Finder in turn and stores the view on the
 * target. It also attaches debounced listeners that send both tv_left and bt_ok clicks into the
 * single target.onViewClicked. unbind undoes this by nulling every field that bind set, so the
 * activity stops holding those views.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored on the target before the next id
    // overwrites it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every listed id
    // must exist in the layout; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    target.root_layout = finder.castView(view, R.id.root_layout, "field 'root_layout'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onViewClicked'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'et_password_again'");
    target.et_password_again = finder.castView(view, R.id.et_password_again, "field 'et_password_again'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code'");
    target.tv_send_code = finder.castView(view, R.id.tv_send_code, "field 'tv_send_code'");
    view = finder.findRequiredView(source, R.id.cl_phone_layout, "field 'cl_phone_layout'");
    // There is no cast here because the target field is declared as a plain View.
    target.cl_phone_layout = view;
    view = finder.findRequiredView(source, R.id.cl_password_layout, "field 'cl_password_layout'");
    target.cl_password_layout = view;
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These are the same fields bind assigned; the click listeners stay attached to the views
    // themselves.
    target.root_layout = null;
    target.fl_title = null;
    target.tv_left = null;
    target.tv_middle = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.et_password_again = null;
    target.tv_send_code = null;
    target.cl_phone_layout = null;
    target.cl_password_layout = null;
    target.bt_ok = null;
  }
}
