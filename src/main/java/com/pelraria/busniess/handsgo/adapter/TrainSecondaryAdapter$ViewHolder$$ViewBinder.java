/*
 * Looks up tv_view by resource id in the source and assigns it to the
 * TrainSecondaryAdapter.ViewHolder target in bind, and sets it back to null in unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class TrainSecondaryAdapter$ViewHolder$$ViewBinder<T extends TrainSecondaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_view = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_view, "field 'tv_view'"), R.id.tv_view, "field 'tv_view'");
    }

    @Override
    public void unbind(T target) {
        target.tv_view = null;
    }
}
