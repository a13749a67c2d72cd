/*
 * Connects EditPswdActivity to its inflated layout. bind looks up the title frame, the title text
 * and the three password inputs by id and stores them in the target's fields. It also sends clicks
 * on the back text and the confirm button to onViewClicked. unbind clears those field references
 * again.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class EditPswdActivity$$ViewBinder<T extends EditPswdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent from source,
        // so every id listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
        target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
        view = finder.findRequiredView(source, R.id.et_old_pswd, "field 'et_old_pswd'");
        target.et_old_pswd = finder.castView(view, R.id.et_old_pswd, "field 'et_old_pswd'");
        view = finder.findRequiredView(source, R.id.et_new_pswd, "field 'et_new_pswd'");
        target.et_new_pswd = finder.castView(view, R.id.et_new_pswd, "field 'et_new_pswd'");
        view = finder.findRequiredView(source, R.id.et_re_new_pswd, "field 'et_re_new_pswd'");
        target.et_re_new_pswd = finder.castView(view, R.id.et_re_new_pswd, "field 'et_re_new_pswd'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap on back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fl_title = null;
        target.tv_middle = null;
        target.et_old_pswd = null;
        target.et_new_pswd = null;
        target.et_re_new_pswd = null;
    }
}
