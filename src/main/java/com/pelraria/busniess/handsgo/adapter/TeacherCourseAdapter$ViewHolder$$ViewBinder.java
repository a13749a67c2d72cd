/*
 * Binds the seven view fields of a TeacherCourseAdapter.ViewHolder to views looked up by resource
 * id in the given source, and clears them again in unbind. bind has to run before the adapter
 * reads any of these fields, and after unbind they are all null.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class TeacherCourseAdapter$ViewHolder$$ViewBinder<T extends TeacherCourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.cl_content = (ConstraintLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.cl_content, "field 'cl_content'"), R.id.cl_content, "field 'cl_content'");
        target.tv_hour = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_hour, "field 'tv_hour'"), R.id.tv_hour, "field 'tv_hour'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_subject = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_subject, "field 'tv_subject'"), R.id.tv_subject, "field 'tv_subject'");
        // The view field is typed as plain View, so the found view is assigned without the
        // castView step the other fields go through.
        target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
        target.tv_bottom = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_bottom, "field 'tv_bottom'"), R.id.tv_bottom, "field 'tv_bottom'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the holder drop its references to the item views.
        target.tv_time = null;
        target.cl_content = null;
        target.tv_hour = null;
        target.tv_title = null;
        target.tv_subject = null;
        target.view = null;
        target.tv_bottom = null;
    }
}
