/*
 * Binds the six view fields of a DuelHallAdapter.ViewHolder (the row container and the name,
 * level, win, loss and status texts) to views found by id, and nulls them again in unbind.
 * findRequiredView fails when an id is missing from the row, and castView checks that each view
 * fits its field's type.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class DuelHallAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.DuelHallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cl_layout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'"), R.id.cl_layout, "field 'cl_layout'");
        target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'"), R.id.tv_level, "field 'tv_level'");
        target.tv_win = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_win, "field 'tv_win'"), R.id.tv_win, "field 'tv_win'");
        target.tv_lose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lose, "field 'tv_lose'"), R.id.tv_lose, "field 'tv_lose'");
        target.tv_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is reset here, so the holder keeps no views after unbinding.
        target.cl_layout = null;
        target.tv_name = null;
        target.tv_level = null;
        target.tv_win = null;
        target.tv_lose = null;
        target.tv_type = null;
    }
}
