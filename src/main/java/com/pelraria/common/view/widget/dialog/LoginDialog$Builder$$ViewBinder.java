/*
 * Connects LoginDialog.Builder to its inflated layout. It fills five view fields and routes clicks
 * on the get-code text, the confirm button and the close view to the builder's onViewClicked,
 * which switches on the view id. Every lookup uses findRequiredView, so a missing id fails during
 * bind. unbind nulls the fields but leaves the click listeners on the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.business.view.StrokeTextView;
import com.drarelin.mmwq.R;

public class LoginDialog$Builder$$ViewBinder<T extends LoginDialog.Builder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.editPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'"), R.id.edit_phone, "field 'editPhone'");
        target.editIdentifyCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_identifyCode, "field 'editIdentifyCode'"), R.id.edit_identifyCode, "field 'editIdentifyCode'");
        View view = (View) finder.findRequiredView(source, R.id.tv_get_identifyCode, "field 'tvGetIdentifyCode' and method 'onViewClicked'");
        target.tvGetIdentifyCode = (TextView) finder.castView(view, R.id.tv_get_identifyCode, "field 'tvGetIdentifyCode'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not
        // request two codes or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'"), R.id.iv_title, "field 'iv_title'");
        // The view variable is reused for the next required lookup, and that one view object
        // receives both the field and the listener.
        view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onViewClicked'");
        target.btn_sure = (StrokeTextView) finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * iv_close has no field, so only these five fields are cleared.
     */
    @Override
    public void unbind(T target) {
        target.editPhone = null;
        target.editIdentifyCode = null;
        target.tvGetIdentifyCode = null;
        target.iv_title = null;
        target.btn_sure = null;
    }
}
