/*
 * Mutable holder for one share request: a type code, a title and content text, an image as both a
 * Bitmap and a File, and a ready flag. It contains no logic; callers set the fields and read them
 * back.
 */
package com.pelraria.busniess.model;

import android.graphics.Bitmap;

import java.io.File;

public class ShareInfo {
    private int shareType;
    private String title;
    private String content;
    /**
     * The Bitmap and File pair matches what InvitePoster's OnPosterSavedListener delivers.
     */
    private Bitmap bitmap;
    private File file;
    private boolean ready;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
