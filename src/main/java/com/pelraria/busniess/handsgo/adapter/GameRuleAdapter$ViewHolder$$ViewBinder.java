/*
 * Binds the six text views of one upgrade-rule row into a GameRuleAdapter.ViewHolder by resource
 * id, and nulls all six on unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class GameRuleAdapter$ViewHolder$$ViewBinder<T extends GameRuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description if the row lacks the id, and
     * castView checks that each found view is a TextView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_total = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'"), R.id.tv_total, "field 'tv_total'");
        target.tv_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'"), R.id.tv_number, "field 'tv_number'");
        target.tv_rise_one = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rise_one, "field 'tv_rise_one'"), R.id.tv_rise_one, "field 'tv_rise_one'");
        target.tv_rise_two = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rise_two, "field 'tv_rise_two'"), R.id.tv_rise_two, "field 'tv_rise_two'");
        target.tv_drop_one = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_drop_one, "field 'tv_drop_one'"), R.id.tv_drop_one, "field 'tv_drop_one'");
        target.tv_drop_two = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_drop_two, "field 'tv_drop_two'"), R.id.tv_drop_two, "field 'tv_drop_two'");
    }
    /**
     * Clearing all six fields releases the row views the holder was keeping.
     */
    @Override
    public void unbind(T target) {
        target.tv_total = null;
        target.tv_number = null;
        target.tv_rise_one = null;
        target.tv_rise_two = null;
        target.tv_drop_one = null;
        target.tv_drop_two = null;
    }
}
