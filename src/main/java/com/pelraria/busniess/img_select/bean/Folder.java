package com.pelraria.busniess.img_select.bean;

/**
 * A folder of images, handed to FolderSelectListener. Nothing reads its members.
 */
public class Folder {
}
