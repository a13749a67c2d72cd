/*
 * Fills the wheel view field of SexSelectDialog.Builder and sends clicks on its cancel and confirm
 * views to onViewClicked, through debouncing listeners. Both lookups are required, so a layout
 * missing either id fails during bind.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.contrarywind.view.WheelView;
import com.drarelin.mmwq.R;

public class SexSelectDialog$Builder$$ViewBinder<T extends SexSelectDialog.Builder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.wheelView = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wheelview, "field 'wheelView'"), R.id.wheelview, "field 'wheelView'");
        ((View) finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.sure, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The two click targets have no fields, so the listeners stay on the views and only the wheel
     * field is cleared.
     */
    @Override
    public void unbind(T target) {
        target.wheelView = null;
    }
}
