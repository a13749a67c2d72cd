package com.pelraria.busniess.img_select.bean;

/**
 * One image, handed to ImageActionListener. Nothing reads its members.
 */
public class Image {
}
