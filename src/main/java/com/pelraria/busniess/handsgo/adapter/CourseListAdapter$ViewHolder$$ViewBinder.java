/*
 * Fills the ten view fields of CourseListAdapter.ViewHolder from a course row and clears them
 * again. For each field, bind asks the finder for the required view under an id and casts it to
 * the field's type: TextView, ImageView or ConstraintLayout. The quoted string names the field in
 * the error the finder raises if the view is missing or has another type. Each id matches its
 * field name, so renaming or retyping a field in the holder means changing it here too. After
 * unbind nulls the same ten fields, the holder must not touch the row's views until it is bound
 * again.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class CourseListAdapter$ViewHolder$$ViewBinder<T extends com.pelraria.busniess.handsgo.adapter.CourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    public CourseListAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // cl_layout is the row container that CourseListAdapter gives its click handler.
        View view = (View) finder.findRequiredView(source, R.id.cl_layout, "field \'cl_layout\'");
        target.cl_layout = (ConstraintLayout) finder.castView(view, R.id.cl_layout, "field \'cl_layout\'");
        View view1 = (View) finder.findRequiredView(source, R.id.tv_number, "field \'tv_number\'");
        target.tv_number = (TextView) finder.castView(view1, R.id.tv_number, "field \'tv_number\'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_course_title, "field \'tv_course_title\'");
        target.tv_course_title = (TextView) finder.castView(view2, R.id.tv_course_title, "field \'tv_course_title\'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_course_time, "field \'tv_course_time\'");
        target.tv_course_time = (TextView) finder.castView(view3, R.id.tv_course_time, "field \'tv_course_time\'");
        // Teacher photo, shown only for LIVE courses and set to GONE for the other types.
        View view4 = (View) finder.findRequiredView(source, R.id.iv_course_teacher, "field \'iv_course_teacher\'");
        target.iv_course_teacher = (ImageView) finder.castView(view4, R.id.iv_course_teacher, "field \'iv_course_teacher\'");
        View view5 = (View) finder.findRequiredView(source, R.id.tv_course_teacher, "field \'tv_course_teacher\'");
        target.tv_course_teacher = (TextView) finder.castView(view5, R.id.tv_course_teacher, "field \'tv_course_teacher\'");
        // tv_course_state_normal_number and tv_course_state_normal_t make up the price area shown
        // when the list is not for bought courses. tv_course_state_complete takes their place when
        // it is.
        View view6 = (View) finder.findRequiredView(source, R.id.tv_course_state_normal_number, "field \'tv_course_state_normal_number\'");
        target.tv_course_state_normal_number = (TextView) finder.castView(view6, R.id.tv_course_state_normal_number, "field \'tv_course_state_normal_number\'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_course_state_normal_t, "field \'tv_course_state_normal_t\'");
        target.tv_course_state_normal_t = (TextView) finder.castView(view7, R.id.tv_course_state_normal_t, "field \'tv_course_state_normal_t\'");
        View view8 = (View) finder.findRequiredView(source, R.id.tv_course_state_complete, "field \'tv_course_state_complete\'");
        target.tv_course_state_complete = (TextView) finder.castView(view8, R.id.tv_course_state_complete, "field \'tv_course_state_complete\'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_course_state_end, "field \'tv_course_state_end\'");
        target.tv_course_state_end = (TextView) finder.castView(view9, R.id.tv_course_state_end, "field \'tv_course_state_end\'");
    }

    /**
     * Clears the fields in the same order as bind. Leaving one out would keep the row's view
     * referenced from the holder.
     */
    public void unbind(T target) {
        target.cl_layout = null;
        target.tv_number = null;
        target.tv_course_title = null;
        target.tv_course_time = null;
        target.iv_course_teacher = null;
        target.tv_course_teacher = null;
        target.tv_course_state_normal_number = null;
        target.tv_course_state_normal_t = null;
        target.tv_course_state_complete = null;
        target.tv_course_state_end = null;
    }
}
