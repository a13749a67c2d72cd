/*
 * Routes a toast request to the main thread and picks how to show it. On API 25 it always uses a
 * FloatToast on the top activity from ActivityStack. Elsewhere it uses PrimaryToast when ThemeUtil
 * reports night mode for the context or the device model is OPPO R11. Otherwise it uses a
 * FloatToast on the given activity, or on the top live activity.
 */
package com.pelraria.business.common.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.common.toast.window.FloatToast;
import com.pelraria.lib.common.utils.ThemeUtil;

public class ToastDispatcher {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show2(final Context context, final String msg, final int duration) {
        if (isMainThread())
            showInternal(context, msg, duration);
        else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showInternal(context, msg, duration);
                }
            });
        }
    }

    /**
     * Any exception while building or showing the toast is printed, and the toast is dropped.
     */
    private static void showInternal(final Context context, final String msg, final int duration) {
        try {
            // 针对窗口退出后，但该 activity 仍被调用的情况
            if (context != null && context instanceof Activity) {
                // 正在退出的 activity
                if (((Activity) context).isFinishing())
                    return;

                // Android 17 以上如果 activity 已经 destroy，同样不允许显示
                if (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed())
                    return;
            }
            if (Build.VERSION.SDK_INT == 25) {
                if (isActivityAlive(ActivityStack.top())) {
                    FloatToast toast = FloatToast.makeText(ActivityStack.top(), msg, duration);
                    toast.show();
                }
            } else if (isContextValid(context) || isOppoR11()) {
                PrimaryToast toast = PrimaryToast.makeToast(context, msg, duration);
                toast.show();
            } else if (context instanceof Activity) {
                FloatToast toast = FloatToast.makeText(context, msg, duration);
                toast.show();
            } else if (isActivityAlive(ActivityStack.top())) {
                FloatToast toast = FloatToast.makeText(ActivityStack.top(), msg, duration);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivityAlive(Activity activity){
        // Alive means non-null, not finishing, and, on API 17 or later, not destroyed.
        return !(activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()));
    }

    private static boolean isOppoR11(){
        return "OPPO R11".equals(Build.MODEL);
    }

    /**
     * Returns only the night-mode result of ThemeUtil for the context.
     */
    public static boolean isContextValid(Context context){
        return ThemeUtil.isNightMode(context);
    }

    // 是否运行在主线程
    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
