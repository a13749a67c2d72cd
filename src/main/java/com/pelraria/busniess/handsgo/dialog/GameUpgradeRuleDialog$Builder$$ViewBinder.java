/*
 * Binds the rule dialog's RecyclerView into the Builder and forwards close-icon clicks to
 * Builder.onClick. The forwarding goes through a debouncing listener that ignores rapid repeat
 * taps. Both lookups use findRequiredView, so a layout without either id fails the bind. unbind
 * clears only recycler_view.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class GameUpgradeRuleDialog$Builder$$ViewBinder<T extends GameUpgradeRuleDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
            target.recycler_view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
            ((View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
        }
        });
    }

    @Override
    public void unbind(T target) {
            target.recycler_view = null;
    }
}
