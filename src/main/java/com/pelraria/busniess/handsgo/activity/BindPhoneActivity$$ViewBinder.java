/*
 * Looks up each view of the bind-phone screen by resource id, casts it into the matching field of
 * the target activity, and routes taps on four of the views to the activity's single onViewClicked
 * handler. bind has to run before the activity reads any of these fields. unbind sets the eight
 * fields back to null so the activity no longer holds the views. The description string given to
 * each lookup names the field or method involved, and ButterKnife puts it in the error it raises
 * when a required id is missing from the layout.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class BindPhoneActivity$$ViewBinder<T extends com.pelraria.busniess.handsgo.activity.BindPhoneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached right after
        // its own findRequiredView and before the next lookup overwrites view.
        View view;
        view = finder.findRequiredView(source, R.id.fl_title, "field \'fl_title\'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field \'fl_title\'");
        view = finder.findRequiredView(source, R.id.tv_middle, "field \'tv_middle\'");
        target.tv_middle = finder.castView(view, R.id.tv_middle, "field \'tv_middle\'");
        view = finder.findRequiredView(source, R.id.et_bind_phone, "field \'et_bind_phone\'");
        target.et_bind_phone = finder.castView(view, R.id.et_bind_phone, "field \'et_bind_phone\'");
        view = finder.findRequiredView(source, R.id.et_bind_ver_code, "field \'et_bind_ver_code\'");
        target.et_bind_ver_code = finder.castView(view, R.id.et_bind_ver_code, "field \'et_bind_ver_code\'");
        view = finder.findRequiredView(source, R.id.et_bind_code, "field \'et_bind_code\'");
        target.et_bind_code = finder.castView(view, R.id.et_bind_code, "field \'et_bind_code\'");
        // The captcha image is both stored in a field and clickable, so the lookup message names
        // the field and the method.
        view = finder.findRequiredView(source, R.id.iv_re_verification, "field \'iv_re_verification\' and method \'onViewClicked\'");
        target.iv_re_verification = finder.castView(view, R.id.iv_re_verification, "field \'iv_re_verification\'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been handled, so rapid double taps do not fire onViewClicked twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_bind, "field \'bt_bind\' and method \'onViewClicked\'");
        target.bt_bind = finder.castView(view, R.id.bt_bind, "field \'bt_bind\'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_code, "field \'tv_send_code\' and method \'onViewClicked\'");
        target.tv_send_code = finder.castView(view, R.id.tv_send_code, "field \'tv_send_code\'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_left is bound only to the click method and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tv_left, "method \'onViewClicked\'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.fl_title = null;
        target.tv_middle = null;
        target.et_bind_phone = null;
        target.et_bind_ver_code = null;
        target.et_bind_code = null;
        target.iv_re_verification = null;
        target.bt_bind = null;
        target.tv_send_code = null;
    }
}
