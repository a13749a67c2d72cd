/*
 * Connects EditSexActivity to its layout. bind stores the root constraint layout, the title views,
 * both sex images and the selection marker in the target's fields. It sends clicks on the back
 * text, the save button and both images to onClick. unbind nulls the six fields it set.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class EditSexActivity$$ViewBinder<T extends EditSexActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing, so the layout must contain every id
        // listed here.
        view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
        target.root_layout = finder.castView(view, R.id.root_layout, "field 'root_layout'");
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
        target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
        // One view serves as both field and click source: it is cast into iv_woman, then given a
        // listener that forwards to onClick.
        view = finder.findRequiredView(source, R.id.iv_woman, "field 'iv_woman' and method 'onClick'");
        target.iv_woman = finder.castView(view, R.id.iv_woman, "field 'iv_woman'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_man, "field 'iv_man' and method 'onClick'");
        target.iv_man = finder.castView(view, R.id.iv_man, "field 'iv_man'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_selected, "field 'iv_selected'");
        target.iv_selected = finder.castView(view, R.id.iv_selected, "field 'iv_selected'");
        // Back and save get only listeners and no field, so unbind has nothing to clear for them
        // and their listeners stay attached.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reached through ButterKnife.unbind from EditSexActivity.onDestroy; only field references are
     * cleared.
     */
    @Override
    public void unbind(T target) {
        target.root_layout = null;
        target.tv_middle = null;
        target.fl_title = null;
        target.iv_woman = null;
        target.iv_man = null;
        target.iv_selected = null;
    }
}
