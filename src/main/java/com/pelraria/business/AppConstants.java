package com.pelraria.business;

/**
 * Fixed values shared by the screens.
 */
public class AppConstants {
    /** The H5 page of a lesson phase's exercises. */
    public static final String APP_HOST_G = ApiUrls.videoExercisesH5Url;
}
