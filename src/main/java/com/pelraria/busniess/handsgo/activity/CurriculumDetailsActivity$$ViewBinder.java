/*
 * Connects the curriculum details layout to the activity's fields and to its click handler, in the
 * form ButterKnife generates. bind looks up each required view by resource id in the source and
 * casts it to the field's type. For five ids it also attaches a debouncing listener that forwards
 * to the target's single onClick. unbind sets the thirteen view fields that bind assigned back to
 * null.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

/**
 * The binder is typed for any subclass T of the activity, so these same field assignments also
 * serve subclasses.
 */
public class CurriculumDetailsActivity$$ViewBinder<T extends com.pelraria.busniess.handsgo.activity.CurriculumDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when an id is missing from the source, so
     * every id below must exist in the layout. The description string names the field or method
     * that message will mention.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
        view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // view_top is kept as a plain View, so it is stored without a cast.
        target.view_top = view;
        // The fl_video id fills the field detailPlayer; the id and the field name differ, and the
        // description records the field name.
        view = finder.findRequiredView(source, R.id.fl_video, "field 'detailPlayer'");
        target.detailPlayer = finder.castView(view, R.id.fl_video, "field 'detailPlayer'");
        view = finder.findRequiredView(source, R.id.tv_detail_title_name, "field 'tv_detail_title_name'");
        target.tv_detail_title_name = finder.castView(view, R.id.tv_detail_title_name, "field 'tv_detail_title_name'");
        view = finder.findRequiredView(source, R.id.tv_detail_courses_number, "field 'tv_detail_courses_number'");
        target.tv_detail_courses_number = finder.castView(view, R.id.tv_detail_courses_number, "field 'tv_detail_courses_number'");
        view = finder.findRequiredView(source, R.id.cl_cd_bottom, "field 'cl_cd_bottom'");
        target.cl_cd_bottom = finder.castView(view, R.id.cl_cd_bottom, "field 'cl_cd_bottom'");
        view = finder.findRequiredView(source, R.id.tv_curr_detail_real_price, "field 'tv_curr_detail_real_price'");
        target.tv_curr_detail_real_price = finder.castView(view, R.id.tv_curr_detail_real_price, "field 'tv_curr_detail_real_price'");
        view = finder.findRequiredView(source, R.id.tv_curr_detail_price, "field 'tv_curr_detail_price'");
        target.tv_curr_detail_price = finder.castView(view, R.id.tv_curr_detail_price, "field 'tv_curr_detail_price'");
        // Views that carry both a field and the click method get their field set first, and then
        // the listener is attached to the same view instance.
        view = finder.findRequiredView(source, R.id.tv_toast, "field 'tv_toast' and method 'onClick'");
        target.tv_toast = finder.castView(view, R.id.tv_toast, "field 'tv_toast'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, then calls the activity's shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
        target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
        view = finder.findRequiredView(source, R.id.cl_video_end_tips, "field 'cl_video_end_tips'");
        target.cl_video_end_tips = finder.castView(view, R.id.cl_video_end_tips, "field 'cl_video_end_tips'");
        view = finder.findRequiredView(source, R.id.tv_re_play, "field 'tv_re_play' and method 'onClick'");
        target.tv_re_play = finder.castView(view, R.id.tv_re_play, "field 'tv_re_play'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_home_work, "field 'tv_home_work' and method 'onClick'");
        target.tv_home_work = finder.castView(view, R.id.tv_home_work, "field 'tv_home_work'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        // iv_back and the buy button only receive a listener; no field holds them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_curr_detail_immediately_buy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind nulls exactly the fields that bind assigned; the click listeners stay attached to the
     * views.
     */
    @Override public void unbind(T target) {
        target.rv_list = null;
        target.view_top = null;
        target.detailPlayer = null;
        target.tv_detail_title_name = null;
        target.tv_detail_courses_number = null;
        target.cl_cd_bottom = null;
        target.tv_curr_detail_real_price = null;
        target.tv_curr_detail_price = null;
        target.tv_toast = null;
        target.refresh_layout = null;
        target.cl_video_end_tips = null;
        target.tv_re_play = null;
        target.tv_home_work = null;
    }
}
