/*
 * Binds the six views of the exchange history screen into the activity's fields and clears them
 * again. bind looks up each required view by id in the source and casts it to the field's declared
 * type. unbind nulls those same fields, so the activity stops holding the views.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelraria.busniess.handsgo.view.TabScrollView;
import com.drarelin.mmwq.R;

public class ExchangeGDTHistoryActivity$$ViewBinder<T extends com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Butter Knife's findRequiredView throws if the id is absent, and the quoted description
        // names the field in the error; castView does the same when the view's type does not
        // match.
        view = finder.findRequiredView(source, R.id.pt, "field 'tvLeft'");
        target.tvLeft = finder.castView(view, R.id.pt, "field 'tvLeft'");
        view = finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.q7, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.rq, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.rq, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.ec, "field 'flTitle'");
        target.flTitle = finder.castView(view, R.id.ec, "field 'flTitle'");
        view = finder.findRequiredView(source, R.id.n1, "field 'mTabScrollView'");
        target.mTabScrollView = finder.castView(view, R.id.n1, "field 'mTabScrollView'");
        view = finder.findRequiredView(source, R.id.l5, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.l5, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same set that bind filled, so every field bind assigned is
        // released.
        target.tvLeft = null;
        target.tvMiddle = null;
        target.tvRight = null;
        target.flTitle = null;
        target.mTabScrollView = null;
        target.rootLayout = null;
    }
}
