/*
 * Callbacks an image picker invokes when an image is picked, checked or unchecked, or when the
 * preview position changes.
 */
package com.pelraria.busniess.img_select.common;

import java.io.Serializable;

/**
 * @description ：图片选择过程中的回调函数
 * 
 */
public interface Callback extends Serializable {
    void onSingleImageSelected(String path);

    void onImageSelected(String path);

    void onImageUnselected(String path);

    void onPreviewChanged(int total, int current, boolean isCheckedPreview);
}
