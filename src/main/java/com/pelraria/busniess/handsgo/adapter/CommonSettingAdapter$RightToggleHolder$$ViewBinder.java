/*
 * Looks up the three views of a right-toggle settings row (tv_title, iv_image and bt_toggle) in
 * the source and casts each into the RightToggleHolder field of the same name. findRequiredView
 * and castView report the quoted field name when a view is absent or has another type. unbind sets
 * all three fields back to null, so the holder no longer refers to the row's views.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelraria.busniess.handsgo.view.toggle.ToggleButton;
import com.drarelin.mmwq.R;

public class CommonSettingAdapter$RightToggleHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter.RightToggleHolder> implements ButterKnife.ViewBinder<T> {

    public CommonSettingAdapter$RightToggleHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.tv_title, "field \'tv_title\'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field \'tv_title\'");
        View view1 = (View) finder.findRequiredView(source, R.id.iv_image, "field \'iv_image\'");
        target.iv_image = (ImageView) finder.castView(view1, R.id.iv_image, "field \'iv_image\'");
        View view2 = (View) finder.findRequiredView(source, R.id.bt_toggle, "field \'bt_toggle\'");
        target.bt_toggle = (ToggleButton) finder.castView(view2, R.id.bt_toggle, "field \'bt_toggle\'");
    }

    public void unbind(T target) {
        target.tv_title = null;
        target.iv_image = null;
        target.bt_toggle = null;
    }
}
