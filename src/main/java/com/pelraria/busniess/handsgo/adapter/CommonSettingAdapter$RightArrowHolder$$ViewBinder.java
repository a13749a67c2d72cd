/*
 * Binds RightArrowHolder's iv_text field to the view with id tv_text found in the source. If that
 * view is missing or has another type, the finder fails with the quoted field name. unbind clears
 * the field again.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class CommonSettingAdapter$RightArrowHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter.RightArrowHolder> implements ButterKnife.ViewBinder<T> {

    public CommonSettingAdapter$RightArrowHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.tv_text, "field \'iv_text\'");
        target.iv_text = (TextView) finder.castView(view, R.id.tv_text, "field \'iv_text\'");
    }

    public void unbind(T target) {
        target.iv_text = null;
    }
}
