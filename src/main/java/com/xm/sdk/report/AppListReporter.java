package com.xm.sdk.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xm.sdk.config.LogPreferences;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.config.HostLinkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs the names of the installed apps and keeps them for the risk check.
 */
public class AppListReporter {

    /**
     * Every installed app's label is joined with commas into one string. It is kept under the risk
     * key even when the log host is unknown and nothing is sent.
     */
    public static void report() {
        Context context = AppContext.getContext();
        PackageManager pm = context.getPackageManager();
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            names.add(String.valueOf(info.loadLabel(pm)));
        }
        String list = TextUtils.join(",", names);
        LogPreferences.getInstance().putString("key_all_app_name_list_for_risk", list);
        Map<String, String> params = new HashMap<>();
        params.put("applist", list);
        EventLog.send(HostLinkConfig.getInstance().getLogAppList(), params);
    }
}
