/*
 * Binds EmailActivity's list, title, refresh layout, root and background views by id and sends
 * clicks on the back id to onViewClicked; unbind nulls those same fields.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class EmailActivity$$ViewBinder<T extends com.pelraria.busniess.pig.activity.EmailActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each findRequiredView throws with the quoted description if its id is missing from the
		// layout.
		view = finder.findRequiredView(source, R.id.ke, "field 'recyclerview'");
		target.recyclerview = finder.castView(view, R.id.ke, "field 'recyclerview'");
		view = finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
		target.tvMiddle = finder.castView(view, R.id.q7, "field 'tvMiddle'");
		view = finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
		target.fl_title = finder.castView(view, R.id.ec, "field 'fl_title'");
		view = finder.findRequiredView(source, R.id.mv, "field 'swiperefreshlayout'");
		target.swiperefreshlayout = finder.castView(view, R.id.mv, "field 'swiperefreshlayout'");
		view = finder.findRequiredView(source, R.id.l5, "field 'root_layout'");
		// root_layout is declared as a plain View, so the found view is assigned without castView.
		target.root_layout = view;
		view = finder.findRequiredView(source, R.id.ft, "field 'iv_bg'");
		target.iv_bg = finder.castView(view, R.id.ft, "field 'iv_bg'");
		// This id is bound only for its click and has no field, so unbind has nothing to clear for
		// it and the listener stays on the view.
		view = finder.findRequiredView(source, R.id.pt, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.recyclerview = null;
		target.tvMiddle = null;
		target.fl_title = null;
		target.swiperefreshlayout = null;
		target.root_layout = null;
		target.iv_bg = null;
	}
}
