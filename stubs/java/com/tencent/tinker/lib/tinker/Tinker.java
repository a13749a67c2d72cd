// Stand-in for Tinker's Tinker: the installed instance's process and enable state.
package com.tencent.tinker.lib.tinker;

import android.app.ActivityManager;
import android.content.Context;

public class Tinker {
    private final Context context;
    private final int tinkerFlags;

    Tinker(Context context, int tinkerFlags) {
        this.context = context;
        this.tinkerFlags = tinkerFlags;
    }

    public boolean isTinkerEnabled() {
        return tinkerFlags != 0;
    }

    public boolean isMainProcess() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
