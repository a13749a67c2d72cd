/*
 * Receives the chosen folder together with a folder size count.
 */
package com.pelraria.busniess.img_select.common;

import com.pelraria.busniess.img_select.bean.Folder;

/**
 * 
 * @description ：目录选择的监听器
 * 
 */
public interface FolderSelectListener {
    void onFolderSelected(int folderSize, Folder folder);
}
