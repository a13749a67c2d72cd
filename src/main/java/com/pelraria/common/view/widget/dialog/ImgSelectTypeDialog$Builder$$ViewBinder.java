/*
 * Fills the three TextView fields of ImgSelectTypeDialog.Builder from the inflated dialog layout
 * and clears them again. ButterKnife.bind in the builder's create() drives bind, and
 * ButterKnife.unbind drives unbind.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

public class ImgSelectTypeDialog$Builder$$ViewBinder<T extends ImgSelectTypeDialog.Builder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent. A layout
        // without these views therefore breaks at bind time instead of at the first click.
        target.tv_camera = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_camera, "field 'tv_camera'"), R.id.tv_camera, "field 'tv_camera'");
        target.tv_photo_album = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_photo_album, "field 'tv_photo_album'"), R.id.tv_photo_album, "field 'tv_photo_album'");
        target.tvCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'tvCancel'"), R.id.cancel, "field 'tvCancel'");
    }

    @Override
    public void unbind(T target) {
        target.tv_camera = null;
        target.tv_photo_album = null;
        target.tvCancel = null;
    }
}
