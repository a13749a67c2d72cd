package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starting activities, and the screen sizes some screens read from here.
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    /**
     * Extras are copied onto the intent only when a bundle is given.
     */
    public static void startActivity(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This has the same effect as startActivity(context, clazz, extras).
     */
    public static void startActivityWithExtras(Context context, Class<?> clazz, Bundle extras) {
        startActivity(context, clazz, extras);
    }

    /**
     * This has the same effect as startActivity(context, clazz).
     */
    public static void start(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
