/*
 * Binds the seven views of one live-chat row, including the animated emoji view, into a
 * LiveChatAdapter.ViewHolder by resource id, and nulls them all on unbind. LiveChatAdapter's two
 * chat layouts share this one holder, so each layout must contain every id bound here.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.drarelin.mmwq.R;

public class LiveChatAdapter$ViewHolder$$ViewBinder<T extends LiveChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is missing, and castView then
     * checks the view against the field type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cl_layout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_layout, "field 'cl_layout'"), R.id.cl_layout, "field 'cl_layout'");
        target.iv_image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
        target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tv_username = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'"), R.id.tv_level, "field 'tv_level'");
        target.tv_message = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'"), R.id.tv_message, "field 'tv_message'");
        // The emoji view must be an SVGAImageView, because the adapter plays sticker animations on
        // it.
        target.iv_emoji = (SVGAImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji'"), R.id.iv_emoji, "field 'iv_emoji'");
    }
    /**
     * Clearing the fields lets the holder drop its references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.cl_layout = null;
        target.iv_image = null;
        target.view_line = null;
        target.tv_username = null;
        target.tv_level = null;
        target.tv_message = null;
        target.iv_emoji = null;
    }
}
