package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen, status bar, navigation bar and soft keyboard helpers.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        // The system dimension is looked up by name, and 0 is returned when this platform does not
        // define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits, so both SIZE_LARGE and SIZE_XLARGE count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /** The keyboard is taken as shown when it covers more than a quarter of the window. */
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a root 2000 px high with visible.bottom at 1200 leaves 800 px, which is
        // more than 500, so the keyboard counts as shown.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    public static boolean isSoftInputShowing(Activity activity) {
        return isKeyboardShown(activity);
    }

    public static boolean isSoftInputActive(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive reports whether some view is an input target, not whether the keyboard is
        // visible.
        return imm != null && imm.isActive();
    }

    public static boolean isNavigationBarShown(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // This reads only the flags set on the decor view, not what the system is actually
        // showing.
        return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    public static void hideNavigationBar(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bar briefly and then hide it again.
        // LAYOUT_HIDE_NAVIGATION keeps the layout from moving when the bar appears. This call
        // replaces all earlier flags on the decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** Lays the page out under a translucent status bar with dark icons. */
    public static void applyStatusBarMode(Activity activity) {
        // The status bar is made translucent first, and the light-mode flags are set afterwards.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setLightMode(activity, true);
    }
}
