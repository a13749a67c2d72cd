/*
 * Binds the single SVGAImageView field of an EmojiAdapter.ViewHolder to its view by id, failing if
 * the id is missing, and nulls it in unbind.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.drarelin.mmwq.R;

public class EmojiAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.EmojiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_image = (SVGAImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    }

    @Override
    public void unbind(T target) {
        target.iv_image = null;
    }
}
