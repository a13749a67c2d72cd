/*
 * Binds the eleven views of one game-history row, looked up by resource id, into the matching
 * fields of a GameHistoricalAdapter.ViewHolder, and clears those fields again on unbind. bind must
 * run before any of the holder's fields are read, and after unbind every one of them is null.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class GameHistoricalAdapter$ViewHolder$$ViewBinder<T extends GameHistoricalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description
     * when the id is absent from the row; castView then checks the found view against the field's
     * declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cl_layout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'"), R.id.cl_layout, "field 'cl_layout'");
        // view_line is stored as a plain View, so it needs no castView step.
        target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tv_game_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_game_type, "field 'tv_game_type'"), R.id.tv_game_type, "field 'tv_game_type'");
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.iv_left_head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_head, "field 'iv_left_head'"), R.id.iv_left_head, "field 'iv_left_head'");
        target.tv_left_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left_name, "field 'tv_left_name'"), R.id.tv_left_name, "field 'tv_left_name'");
        target.tv_left_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left_level, "field 'tv_left_level'"), R.id.tv_left_level, "field 'tv_left_level'");
        target.iv_outcome = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_outcome, "field 'iv_outcome'"), R.id.iv_outcome, "field 'iv_outcome'");
        target.iv_right_head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right_head, "field 'iv_right_head'"), R.id.iv_right_head, "field 'iv_right_head'");
        target.tv_right_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_name, "field 'tv_right_name'"), R.id.tv_right_name, "field 'tv_right_name'");
        target.tv_right_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_level, "field 'tv_right_level'"), R.id.tv_right_level, "field 'tv_right_level'");
    }
    /**
     * Nulling the same eleven fields set in bind drops the holder's references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.cl_layout = null;
        target.view_line = null;
        target.tv_game_type = null;
        target.tv_time = null;
        target.iv_left_head = null;
        target.tv_left_name = null;
        target.tv_left_level = null;
        target.iv_outcome = null;
        target.iv_right_head = null;
        target.tv_right_name = null;
        target.tv_right_level = null;
    }
}
