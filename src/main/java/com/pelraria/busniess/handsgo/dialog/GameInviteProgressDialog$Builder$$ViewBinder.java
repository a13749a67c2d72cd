/*
 * Looks up the progress dialog's tip text, countdown text and progress bar by id and stores them
 * in the Builder's fields. It then attaches click handlers on the close icon and the cancel
 * button, and both forward to Builder.onClick. Each lookup uses findRequiredView, so a layout that
 * lacks any of these ids fails during binding with the quoted description. unbind clears only the
 * three fields, and the click listeners stay on their views.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameInviteProgressDialog$Builder$$ViewBinder<T extends GameInviteProgressDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
            target.tv_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'"), R.id.tv_tips, "field 'tv_tips'");
            target.tv_progress_text = finder.castView((View) finder.findRequiredView(source, R.id.tv_progress_text, "field 'tv_progress_text'"), R.id.tv_progress_text, "field 'tv_progress_text'");
            target.progress_bar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
            ((View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
        }
        });
            ((View) finder.findRequiredView(source, R.id.bt_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
        }
        });
    }

    @Override
    public void unbind(T target) {
            target.tv_tips = null;
            target.tv_progress_text = null;
            target.progress_bar = null;
    }
}
