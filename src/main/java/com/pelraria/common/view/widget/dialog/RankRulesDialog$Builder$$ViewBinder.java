/*
 * Fills the cancel image field of RankRulesDialog.Builder with the required cancel view on bind,
 * and nulls it on unbind.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class RankRulesDialog$Builder$$ViewBinder<T extends RankRulesDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'");
    }

    @Override
    public void unbind(T target) {
        target.cancel = null;
    }
}
