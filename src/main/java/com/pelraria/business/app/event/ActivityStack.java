package com.pelraria.business.app.event;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity stack
 */
public class ActivityStack {
    /**
     * The last element is the top of the stack; the list holds no nulls and no duplicates.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }


    public static Activity top() {
        int size = activities.size();
        if (size == 0) {
            return null;
        } else {
            // The most recently pushed activity; null is returned only when the stack is empty.
            return activities.get(size - 1);
        }
    }

    public static boolean hasActivity(String className) {
        if (!TextUtils.isEmpty(className) && activities != null) {
            for (Activity a : activities) {
                // Compares against the canonical (fully qualified) class name, so a simple name
                // never matches.
                if (className.equals(a.getClass().getCanonicalName())) {
                    return true;
                }
            }
        }

        return false;
    }


    public static void finishAll() {
        if (activities == null) {
            return;
        }
        try {
            // Each activity is taken out of the list before finish() runs, so the list is empty
            // afterwards even if finish re-enters remove.
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                iterator.remove();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除除了首页以外所有页面
     */
    public static void finishOthers() {

        try {
            //如果页面stack=[welcomeActivity, mainActivity(tab0), ... , A,B,C,D...]
            //点击removeOthers按钮时stack变为了  [welcomeActivity, mainActivity]
            List<Activity> removeList = new ArrayList<Activity>();
            if (activities != null) {
                // Walks from the top down and stops at the first class whose canonical name equals
                // one of these strings; everything below that point is kept.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    if ("WelcomeActivity".equals(activities.get(i).getClass().getCanonicalName()) ||
                            "MainActivity".equals(activities.get(i).getClass().getCanonicalName())) {
                        break;
                    }
                    // Collected into a separate list first so the stack is not changed while it is
                    // being walked.
                    removeList.add(activities.get(i));
                }
                Iterator<Activity> iterator = removeList.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    iterator.remove();

                    // isDestroyed() exists only from API 17, so older devices fall back to
                    // isFinishing().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // The simple-name check also keeps MainActivity or WelcomeActivity alive
                        // if one was collected above the break point.
                        if (!activity.isDestroyed() && activity != null &&!"MainActivity".equals(activity.getClass().getSimpleName()) &&!"WelcomeActivity".equals(activity.getClass().getSimpleName())) {
                            activity.finish();
                        }
                    }else {
                        if (!activity.isFinishing() && activity != null &&!"MainActivity".equals(activity.getClass().getSimpleName()) &&!"WelcomeActivity".equals(activity.getClass().getSimpleName())) {
                            activity.finish();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   
}
