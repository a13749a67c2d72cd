/*
 * Binds the loop dialog's text field and loop toggle into the Builder. Clicks from the toggle, the
 * close icon, and the cancel and send buttons are routed to Builder.onClick. Every view comes from
 * findRequiredView, so a missing id fails the bind with the quoted description. unbind clears the
 * two fields but leaves the listeners attached.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameLiveLoopDialog$Builder$$ViewBinder<T extends GameLiveLoopDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
            target.et_loop_text = finder.castView((View) finder.findRequiredView(source, R.id.et_loop_text, "field 'et_loop_text'"), R.id.et_loop_text, "field 'et_loop_text'");
            // A single lookup serves both the field and its click handler, which is why the
            // description names both.
            View iv_is_loop = finder.findRequiredView(source, R.id.tv_is_loop, "field 'tv_is_loop' and method 'onClick'");
            target.tv_is_loop = finder.castView(iv_is_loop, R.id.tv_is_loop, "field 'tv_is_loop'");
            // DebouncingOnClickListener drops a click that follows another too closely, so a quick
            // double tap flips the loop toggle only once.
            iv_is_loop.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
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
            ((View) finder.findRequiredView(source, R.id.bt_send, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
        }
        });
    }

    @Override
    public void unbind(T target) {
            target.et_loop_text = null;
            target.tv_is_loop = null;
    }
}
