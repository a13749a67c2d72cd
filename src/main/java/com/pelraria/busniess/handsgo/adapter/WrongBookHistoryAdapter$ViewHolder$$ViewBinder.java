/*
 * Looks up tv_text by resource id in the source and assigns it to the
 * WrongBookHistoryAdapter.ViewHolder target in bind, and sets it to null in unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class WrongBookHistoryAdapter$ViewHolder$$ViewBinder<T extends WrongBookHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_text = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_text, "field 'tv_text'"), R.id.tv_text, "field 'tv_text'");
    }

    @Override
    public void unbind(T target) {
        target.tv_text = null;
    }
}
