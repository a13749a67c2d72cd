/*
 * Binds TrainFragment's views from a layout source. bind looks up each required view by resource
 * ID, casts it to the field's type, stores it on the target, and gives tv_next a debounced click
 * listener that forwards to target.onClick. unbind nulls the same four fields so the fragment
 * keeps no view references after release.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TrainFragment$$ViewBinder<T extends TrainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // findRequiredView fails with the given description if the ID is absent, so a layout
        // without tv_next stops binding here.
        View view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.magicIndicator = finder.castView(finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'");
        target.vp_train = finder.castView(finder.findRequiredView(source, R.id.vp_train, "field 'vp_train'"), R.id.vp_train, "field 'vp_train'");
    }

    @Override
    public void unbind(T target) {
        target.view_top = null;
        target.tv_next = null;
        target.magicIndicator = null;
        target.vp_train = null;
    }
}
