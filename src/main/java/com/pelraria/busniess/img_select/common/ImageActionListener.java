/*
 * Reports an image being checked, which returns an int, or previewed at a given index.
 */
package com.pelraria.busniess.img_select.common;

import com.pelraria.busniess.img_select.bean.Image;

/**
 * 
 * @description ：照片操作的监听器
 * 
 */
public interface ImageActionListener {
    int onImageChecked(int size, Image image);

    void onImagePreviewed(int index, Image image);
}
