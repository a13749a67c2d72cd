/*
 * Holds selected image paths in one static, process-wide mutable list.
 */
package com.pelraria.busniess.img_select.common;

import java.util.ArrayList;

/**
 * 
 * @description ：已选中图片列表.
 */
public class SelectionHolder {
    public static ArrayList<String> selectedImages = new ArrayList<>();
}
