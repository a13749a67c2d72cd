/*
 * Binds MainActivity's tab bar and root view from the inflated layout and clears both fields on
 * unbind, so the activity holds no view references afterwards.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.busniess.handsgo.view.TabMainView;
import com.drarelin.mmwq.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        Object obj;
        // findRequiredView fails with an error naming the field when the id is missing from the
        // layout. castView checks that the view found is a TabMainView before it is assigned.
        obj = finder.findRequiredView(source, R.id.tab_scrollview, "field 'tab_scrollview'");
        target.tab_scrollview = (TabMainView) finder.castView((View) obj, R.id.tab_scrollview,
                "field 'tab_scrollview'");

        obj = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
        target.root_view = (View) obj;
    }

    @Override
    public void unbind(T target) {

        target.tab_scrollview = null;
        target.root_view = null;
    }
}
