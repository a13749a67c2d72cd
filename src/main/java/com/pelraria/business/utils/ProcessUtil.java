/*
 * Finds the current process name by matching its pid among the running app processes.
 * isMainProcess uses that name to tell whether code runs in the process named after the package.
 */
package com.pelraria.business.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtil {
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        // This fallback is used when the service or the list is missing, or when no entry matches;
        // isMainProcess then reports true.
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return processName != null && processName.equals(context.getPackageName());
    }
}
