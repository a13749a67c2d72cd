/*
 * Decides whether the app is in the foreground and, if not, opens its launcher activity.
 * checkAppForeground answers asynchronously: work runs on a single background executor (or inline
 * on pre-Lollipop devices) and the boolean reaches the callback through a post to the main thread.
 * launchIfBackground chains that check into startLauncherActivity, which finds the package's
 * launcher activity through the package manager and starts it in a new task. A helper also reads
 * the Android ID for use as a device identifier.
 */
package com.cyralin.components.push.launch;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.util.lang.StringUtils;
import com.my.sdk.stpush.support.utils.Utils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppLauncher {

    /**
     * Single thread, so overlapping foreground checks run one after another in submission order.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkAppForeground(final Context context, final ForegroundCallback callback) {
        if (Utils.isEmpty(context)) {
            notifyForegroundResult(callback, false);
            return;
        }
        // Before Lollipop the check runs synchronously on the calling thread, yet the result is
        // still delivered by a main-thread post.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notifyForegroundResult(callback, isAppForeground(context.getApplicationContext()));
            return;
        }
        if (Utils.isEmpty(executor)) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEmpty(context)) {
                    notifyForegroundResult(callback, false);
                    return;
                }
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processList = null;
                // A thrown exception is logged and leaves processList null, which is then answered
                // as not foreground.
                try {
                    processList = am.getRunningAppProcesses();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                if (Utils.isEmpty(processList)) {
                    notifyForegroundResult(callback, false);
                    return;
                }
                for (ActivityManager.RunningAppProcessInfo process : processList) {
                    if (Utils.isEmpty(process)) {
                        continue;
                    }
                    // Matching by process name finds this app's main process; importance
                    // FOREGROUND or VISIBLE counts as foreground, so a process with a visible but
                    // unfocused window reports true.
                    if (process.processName.equals(context.getApplicationInfo().processName)) {
                        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            notifyForegroundResult(callback, true);
                        } else {
                            notifyForegroundResult(callback, false);
                        }
                        return;
                    }
                }
                // No process with this app's process name in the list means background.
                notifyForegroundResult(callback, false);
            }
        });
    }

    /**
     * Stricter than checkAppForeground on Lollipop and later: only IMPORTANCE_FOREGROUND processes
     * count, matched by any package in pkgList, and the loop keeps scanning after a match. Before
     * Lollipop it compares the package of the top activity in the single most recent task.
     */
    private static boolean isAppForeground(final Context context) {
        if (Utils.isEmpty(context)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (Utils.isEmpty(processInfoList)) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (Utils.isEmpty(process) || Utils.isEmpty(process.pkgList) || process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue;
                }
                String[] packageNameList = process.pkgList;
                for (String currentPackageName : packageNameList) {
                    if (StringUtils.equals(currentPackageName, context.getPackageName())) {
                        isRunning = true;
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
            if (Utils.isEmpty(taskInfoList)) {
                return false;
            }
            ComponentName mComponentName = taskInfoList.get(0).topActivity;
            if (StringUtils.equals(mComponentName.getPackageName(), context.getPackageName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    private static void notifyForegroundResult(final ForegroundCallback callback, final boolean isForeground) {
        if (Utils.isEmpty(callback)) {
            return;
        }
        if (Utils.isEmpty(mainHandler)) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Posting even from the main thread means onResult never runs inside the caller's frame;
        // it runs on a later pass of the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(isForeground);
            }
        });
    }

    /**
     * Returns an empty string for a null context, an empty packageName, no launcher activities, or
     * no match; otherwise the class name of the first launcher activity listed for that package.
     */
    public static String findLauncherActivity(Context context, String packageName){
        String tempLauncherActivityName = "";
        if (context == null) {
            return tempLauncherActivityName;
        }

        if (!StringUtils.isEmpty(packageName)) {

            String tempPackageName = "";
            PackageManager pm = context.getPackageManager();

            // ACTION_MAIN with CATEGORY_LAUNCHER lists launcher activities of every package the
            // query can see, so results must be filtered by packageName.
            Intent intent = new Intent(Intent.ACTION_MAIN,null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> mResolveInfo = pm.queryIntentActivities(intent, 0);
            if (Utils.isEmpty(mResolveInfo)) {
                return "";
            }
            for (int i=0;i < mResolveInfo.size();i++){
                tempLauncherActivityName = mResolveInfo.get(i).activityInfo.name;
                tempPackageName = mResolveInfo.get(i).activityInfo.packageName;
                if (StringUtils.equals(packageName, tempPackageName)) {
                    PushLogger.warn("tempPackageName>>" + tempPackageName +"\ntempLauncherActivityName>>" + tempLauncherActivityName);
                    return tempLauncherActivityName;
                }
            }
        }
        return "";
    }

    public static String getAndroidId(Context context){
        if (context == null) {
            return "";
        }
        // Any exception from the settings lookup yields an empty string instead of propagating.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Nothing happens synchronously: the launch, if any, occurs in the main-thread callback, and a
     * failed check, for example an empty process list, counts as background and leads to a launch.
     */
    public static void launchIfBackground(final Context context, final String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return;
        }
        checkAppForeground(context, new ForegroundCallback() {
            @Override
            public void onResult(boolean isForeground) {
                if (isForeground) {
                    return;
                }
                startLauncherActivity(context, packageName);
            }
        });
    }

    public static void startLauncherActivity(Context context, String packageName) {
        String launcherActivity = findLauncherActivity(context, packageName);
        if (StringUtils.isEmpty(launcherActivity)) {
            return;
        }
        try {
            // Class.forName resolves the name through this class's loader; if it cannot, the
            // ClassNotFoundException is swallowed and no activity starts. NEW_TASK lets a
            // non-activity context start it.
            Intent intent = new Intent(context, Class.forName(launcherActivity));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }

    public interface ForegroundCallback {
        void onResult(boolean isForeground);
    }
}
