/*
 * Binds the nine view fields of a CurrDetailsAdapter.ViewHolder to the views of one lesson row,
 * and clears them again. bind looks up each id through ButterKnife's Finder, which fails when a
 * required view is missing, then casts the view to the field's type. unbind sets every field back
 * to null so the holder lets go of its views. Fields read after unbind and before the next bind
 * are null.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class CurrDetailsAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.CurrDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes the same field description twice, so an error from either the find or
        // the cast names the field it was for.
        target.rl_detail_content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_detail_content, "field 'rl_detail_content'"), R.id.rl_detail_content, "field 'rl_detail_content'");
        target.tv_curr_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_curr_title, "field 'tv_curr_title'"), R.id.tv_curr_title, "field 'tv_curr_title'");
        target.tv_curr_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_curr_content, "field 'tv_curr_content'"), R.id.tv_curr_content, "field 'tv_curr_content'");
        target.tv_curr_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_curr_time, "field 'tv_curr_time'"), R.id.tv_curr_time, "field 'tv_curr_time'");
        target.tv_keep_playing = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_keep_playing, "field 'tv_keep_playing'"), R.id.tv_keep_playing, "field 'tv_keep_playing'");
        target.tv_home_work = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_work, "field 'tv_home_work'"), R.id.tv_home_work, "field 'tv_home_work'");
        target.iv_state = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'"), R.id.iv_state, "field 'iv_state'");
        // The two line fields are plain View, so they skip the castView step that the typed fields
        // go through.
        target.iv_top_line = (View) finder.findRequiredView(source, R.id.iv_top_line, "field 'iv_top_line'");
        target.iv_bottom_line = (View) finder.findRequiredView(source, R.id.iv_bottom_line, "field 'iv_bottom_line'");
    }

    @Override
    public void unbind(T target) {
        // The nulls mirror bind one for one; a field added to bind needs a matching line here.
        target.rl_detail_content = null;
        target.tv_curr_title = null;
        target.tv_curr_content = null;
        target.tv_curr_time = null;
        target.tv_keep_playing = null;
        target.tv_home_work = null;
        target.iv_state = null;
        target.iv_top_line = null;
        target.iv_bottom_line = null;
    }
}
