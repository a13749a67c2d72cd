/*
 * Connects LoginPigActivity's views for ButterKnife. bind looks up each required view in the
 * source by resource id, casts it to its field's type and stores it on the target. For the
 * clickable views it also installs a DebouncingOnClickListener that forwards the click to
 * target.onViewClicked. unbind clears the same fourteen view fields, and
 * LoginPigActivity.onDestroy reaches it through ButterKnife.unbind. Any code that reads these
 * fields must run after bind and before unbind.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.business.fonted.FontedEditText;
import com.pelraria.business.fonted.FontedTextView;
import com.drarelin.mmwq.R;

/**
 * T is bounded by LoginPigActivity so the binder can assign the activity's package-private fields
 * directly. That access only works while this class stays in the activity's package.
 */
public class LoginPigActivity$$ViewBinder<T extends LoginPigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent from the source,
        // and castView reports a type mismatch with the same text. A layout that drops or retypes
        // any of these ids therefore fails at bind time instead of leaving a null field.
        target.fl_title = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'"), R.id.fl_title, "field 'fl_title'");
        // One local View is reused for every view that needs both a field and a listener, so the
        // listener goes onto the exact instance stored in the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onViewClicked'");
        target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
        // main thread, so a fast double tap on Back does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method routes to the single onViewClicked handler, which
                // tells the views apart by id.
                target.onViewClicked(p0);

            }
        });


        target.tv_middle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'"), R.id.tv_middle, "field 'tv_middle'");
        target.et_phone = (FontedEditText) finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.et_code = (FontedEditText) finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
        target.et_password = (FontedEditText) finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
        // tv_send_code is stored and also takes clicks. The SMS countdown later disables it, and
        // while disabled it delivers no clicks to this listener.
        view = (View) finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onViewClicked'");
        target.tv_send_code = (FontedTextView) finder.castView(view, R.id.tv_send_code, "field 'tv_send_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onViewClicked'");
        target.tv_forget_password = (FontedTextView) finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login_mode, "field 'tv_login_mode' and method 'onViewClicked'");
        target.tv_login_mode = (TextView) finder.castView(view, R.id.tv_login_mode, "field 'tv_login_mode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Only the field is bound here. Submitting from this input's keyboard is handled by an
        // editor action listener that the activity sets in initViews.
        target.et_verification_code = (FontedEditText) finder.castView(finder.findRequiredView(source, R.id.et_verification_code, "field 'et_verification_code'"), R.id.et_verification_code, "field 'et_verification_code'");
        view = (View) finder.findRequiredView(source, R.id.iv_verification, "field 'iv_verification' and method 'onViewClicked'");
        target.iv_verification = (ImageView) finder.castView(view, R.id.iv_verification, "field 'iv_verification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.iv_line = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'"), R.id.iv_line, "field 'iv_line'");
        view = (View) finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
        target.iv_switch = (ImageView) finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // tv_login, iv_login_qq, iv_login_wx, tv_service_agreement and tv_privacy_policy get
        // listeners but no fields, so unbind has nothing to clear for them.
        target.ll_bottom = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
        ((View) finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        ((View) finder.findRequiredView(source, R.id.iv_login_qq, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        ((View) finder.findRequiredView(source, R.id.iv_login_wx, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        ((View) finder.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        ((View) finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field that bind assigned and leaves the listeners on the views. Afterwards any
     * late callback reading these fields sees null, which is why the activity's posted runnables
     * and countdown check for null.
     */
    @Override
    public void unbind(T target) {
        target.fl_title = null;
        target.tv_left = null;
        target.tv_middle = null;
        target.et_phone = null;
        target.et_code = null;
        target.et_password = null;
        target.tv_send_code = null;
        target.tv_forget_password = null;
        target.tv_login_mode = null;
        target.et_verification_code = null;
        target.iv_verification = null;
        target.iv_line = null;
        target.iv_switch = null;
        target.ll_bottom = null;
    }
}
