/*
 * Binds the five view fields of a WrongBookAdapter.ViewHolder to views found by resource id in the
 * source, casting each to its declared type, and clears them in unbind. The fields must be bound
 * before convert uses them, since the adapter sets text, an image and a click listener on them.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class WrongBookAdapter$ViewHolder$$ViewBinder<T extends WrongBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cl_layout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.cl_layout, "field 'cl_layout'"), R.id.cl_layout, "field 'cl_layout'");
        target.iv_image = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
        target.tv_date = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_date, "field 'tv_date'"), R.id.tv_date, "field 'tv_date'");
        target.tv_level = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_level, "field 'tv_level'"), R.id.tv_level, "field 'tv_level'");
        target.tv_number = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_number, "field 'tv_number'"), R.id.tv_number, "field 'tv_number'");
    }

    @Override
    public void unbind(T target) {
        // All five fields are nulled so the holder no longer refers to the item views.
        target.cl_layout = null;
        target.iv_image = null;
        target.tv_date = null;
        target.tv_level = null;
        target.tv_number = null;
    }
}
