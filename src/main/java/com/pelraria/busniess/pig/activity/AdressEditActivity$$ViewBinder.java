/*
 * Binds AdressEditActivity's annotated fields to views found by id in the source, and routes
 * clicks on the three views that carry onViewClicked to that method; unbind nulls every bound
 * field so the activity stops holding its views after teardown.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class AdressEditActivity$$ViewBinder<T extends com.pelraria.busniess.pig.activity.AdressEditActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from the layout, and the quoted
		// description names the field in that error, so a missing view fails at bind time rather
		// than as a later null.
		view = finder.findRequiredView(source, R.id.s_, "field 'tv_tips'");
		target.tv_tips = finder.castView(view, R.id.s_, "field 'tv_tips'");
		view = finder.findRequiredView(source, R.id.od, "field 'tv_check'");
		target.tv_check = finder.castView(view, R.id.od, "field 'tv_check'");
		view = finder.findRequiredView(source, R.id.pt, "field 'tvLeft' and method 'onViewClicked'");
		target.tvLeft = finder.castView(view, R.id.pt, "field 'tvLeft'");
		// The debouncing listener drops rapid repeat clicks before passing the view to
		// onViewClicked, where the activity switches on the view's id to pick the action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
		target.tvMiddle = finder.castView(view, R.id.q7, "field 'tvMiddle'");
		view = finder.findRequiredView(source, R.id.dg, "field 'etName'");
		target.etName = finder.castView(view, R.id.dg, "field 'etName'");
		view = finder.findRequiredView(source, R.id.dl, "field 'etPhone'");
		target.etPhone = finder.castView(view, R.id.dl, "field 'etPhone'");
		view = finder.findRequiredView(source, R.id.pe, "field 'tvGoAdress' and method 'onViewClicked'");
		target.tvGoAdress = finder.castView(view, R.id.pe, "field 'tvGoAdress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.d_, "field 'etAdressDetail'");
		target.etAdressDetail = finder.castView(view, R.id.d_, "field 'etAdressDetail'");
		view = finder.findRequiredView(source, R.id.bo, "field 'btn_sure' and method 'onViewClicked'");
		target.btn_sure = finder.castView(view, R.id.bo, "field 'btn_sure'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
		target.fl_title = finder.castView(view, R.id.ec, "field 'fl_title'");
	}

	/**
	 * Only fields are cleared here; the click listeners set in bind stay attached to their views.
	 */
	@Override public void unbind(T target) {
		target.tv_tips = null;
		target.tv_check = null;
		target.tvLeft = null;
		target.tvMiddle = null;
		target.etName = null;
		target.etPhone = null;
		target.tvGoAdress = null;
		target.etAdressDetail = null;
		target.btn_sure = null;
		target.fl_title = null;
	}
}
