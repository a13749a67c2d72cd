/*
 * Binds the four view fields of a CurriculumAdapter.ViewHolder (the row container, the cover
 * image, the lesson count and the button image) to views found by id, and nulls them in unbind.
 * Each lookup goes through findRequiredView, which fails on a missing id, and then through
 * castView to the field's type.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class CurriculumAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.CurriculumAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cl_layout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'"), R.id.cl_layout, "field 'cl_layout'");
        target.iv_image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
        target.tv_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'"), R.id.tv_number, "field 'tv_number'");
        target.iv_image_bt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_bt, "field 'iv_image_bt'"), R.id.iv_image_bt, "field 'iv_image_bt'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the holder's views once the binding ends.
        target.cl_layout = null;
        target.iv_image = null;
        target.tv_number = null;
        target.iv_image_bt = null;
    }
}
