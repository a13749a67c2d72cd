/*
 * Serializable hook that lets the caller load an image path into an ImageView.
 */
package com.pelraria.busniess.img_select.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * @description ：图片加载的监听器
 * 
 */
public interface ImageLoaderListener extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
