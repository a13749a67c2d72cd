/*
 * Serializable record of one banner: an id, image and link URLs, an activity name, and its type
 * and status as plain int codes.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class CourseBannerBean implements Serializable {
    private static final long serialVersionUID = 4892078826421891828L;
    public int id;
    public String imageUrl;
    public int bannerType;
    public int bannerStatus;
    public String linkUrl;
    public String activityName;
}
