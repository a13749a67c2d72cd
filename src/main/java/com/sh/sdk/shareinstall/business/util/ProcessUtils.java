package com.sh.sdk.shareinstall.business.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
