/*
 * Binds the level text and the divider of one LevelAdapter row by resource id, and nulls both on
 * unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class LevelAdapter$ViewHolder$$ViewBinder<T extends LevelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'"), R.id.tv_level, "field 'tv_level'");
        // The divider needs no cast because its field is a plain View.
        target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }
    @Override
    public void unbind(T target) {
        target.tv_level = null;
        target.view_line = null;
    }
}
