package com.pelraria.business.update.bean;

/**
 * One available version: update_type 1 normal dialog, 2 silent download then forced install,
 * 3 download then install prompt, 4 forced dialog with progress.
 */
public class OtaInfo {
    /**
     * Kept as text, so compare it with the strings "1" to "4", not with ints.
     */
    private String update_type;
    private String versionName;
    private String description;
    /**
     * Used for the download in update types 2, 3 and 4.
     */
    private String downloadUrl;
    private String title;
    private String imgUrl;

    public String getUpdate_type() {
        return update_type;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
