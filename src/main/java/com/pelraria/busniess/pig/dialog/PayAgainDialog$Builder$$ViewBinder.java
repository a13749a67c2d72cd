/*
 * Binds the two close-and-again image views of PayAgainDialog.Builder to its onViewClicked method.
 * bind finds each view by id in the source and attaches a DebouncingOnClickListener. Both
 * listeners pass the clicked View through, so Builder tells the buttons apart by view id.
 */
package com.pelraria.busniess.pig.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class PayAgainDialog$Builder$$ViewBinder<T extends PayAgainDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((View)finder.findRequiredView(source, R.id.iv_again, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a click that arrives right after a previous one, so
            // a fast double tap produces a single onViewClicked call.
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Nothing is stored during bind, so there are no references to release here.
     */
    @Override
    public void unbind(T target) {
    }
}
