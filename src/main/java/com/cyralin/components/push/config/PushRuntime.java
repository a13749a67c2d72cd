/*
 * Supplies runtime push flags and a device identifier from one lazily created instance; the
 * identifier is the configured app ID, falling back to the Android ID when Utils.trimToEmpty holds
 * for that app ID.
 */
package com.cyralin.components.push.config;

import android.content.Context;

import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.launch.AppLauncher;

public class PushRuntime {

    private static PushRuntime instance;

    private Context context;

    private PushRuntime() {
    }

    public static PushRuntime getInstance() {
        if (instance == null) {
            synchronized (PushRuntime.class) {
                if (instance == null) {
                    instance = new PushRuntime();
                }
            }
        }
        return instance;
    }

    private boolean reportEnabled = true;

    private boolean registered = false;

    private boolean autoReport = true;

    /**
     * 获取 deviceId
     */
    public String getDeviceId() {
        String appId = PushConfig2.getInstance().getAppId();
        // AppLauncher.getAndroidId returns an empty string when the context it receives is null.
        return Utils.trimToEmpty(appId) ? AppLauncher.getAndroidId(context) : appId;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isAutoReport() {
        return autoReport;
    }

}
