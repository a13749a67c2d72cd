/*
 * Wires RegisterActivity's layout views into its fields and routes their clicks for ButterKnife.
 * bind looks up each id in source and casts it into the matching target field. For seven clickable
 * views it installs a debouncing listener that hands the clicked view to target.onViewClicked.
 * unbind clears the ten fields that bind set, so it pairs with a prior bind.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

/**
 * T is bounded by RegisterActivity so the binder can write its fields and call onViewClicked
 * directly; target is final because the anonymous listeners capture it.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted description instead of returning null when the id
        // is absent from source, so a layout that drops any of these ids breaks bind at once
        // rather than at first use.
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        // castView casts to the field's declared type; a widget of another class in the layout
        // fails here with the same description.
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");

        view = finder.findRequiredView(source, R.id.et_re_phone, "field 'et_re_phone'");
        target.et_re_phone = finder.castView(view, R.id.et_re_phone, "field 'et_re_phone'");

        view = finder.findRequiredView(source, R.id.et_re_code, "field 'et_re_code'");
        target.et_re_code = finder.castView(view, R.id.et_re_code, "field 'et_re_code'");

        view = finder.findRequiredView(source, R.id.et_re_pswd, "field 'et_re_pswd'");
        target.et_re_pswd = finder.castView(view, R.id.et_re_pswd, "field 'et_re_pswd'");

        view = finder.findRequiredView(source, R.id.et_repeat_pswd, "field 'et_repeat_pswd'");
        target.et_repeat_pswd = finder.castView(view, R.id.et_repeat_pswd, "field 'et_repeat_pswd'");

        view = finder.findRequiredView(source, R.id.tv_to_login, "field 'tv_to_login' and method 'onViewClicked'");
        target.tv_to_login = finder.castView(view, R.id.tv_to_login, "field 'tv_to_login'");
        // The listener goes on the looked-up view, the same object just stored in the field.
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and the main loop runs again, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in bind passes the clicked view to the same handler, so
                // onViewClicked must tell the sources apart, for example by p0's id.
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_re_verification, "field 'iv_re_verification' and method 'onViewClicked'");
        target.iv_re_verification = finder.castView(view, R.id.iv_re_verification, "field 'iv_re_verification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
        target.iv_switch = finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_service_agreement, "field 'tv_service_agreement' and method 'onViewClicked'");
        target.tv_service_agreement = finder.castView(view, R.id.tv_service_agreement, "field 'tv_service_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'onViewClicked'");
        target.tv_privacy_policy = finder.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // tv_left and tv_login get only a click listener and no field, which is why unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the listeners stay on the views and keep their captured
        // target until the view hierarchy itself is released.
        target.fl_title = null;
        target.et_re_phone = null;
        target.et_re_code = null;
        target.et_re_pswd = null;
        target.et_repeat_pswd = null;
        target.tv_to_login = null;
        target.iv_re_verification = null;
        target.iv_switch = null;
        target.tv_service_agreement = null;
        target.tv_privacy_policy = null;
    }
}
