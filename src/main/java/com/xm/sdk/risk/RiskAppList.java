/*
 * Singleton that starts the app list report and reads back the stored app name list from
 * LogPreferences.
 */
package com.xm.sdk.risk;

import com.xm.sdk.config.LogPreferences;
import com.xm.sdk.report.AppListReporter;

public class RiskAppList {
    private static RiskAppList sInstance;

    private RiskAppList() {
    }

    public static RiskAppList getInstance() {
        if (sInstance == null) {
            synchronized (RiskAppList.class) {
                if (sInstance == null) {
                    sInstance = new RiskAppList();
                }
            }
        }
        return sInstance;
    }

    public void reportAppList() {
        AppListReporter.report();
    }

    public String getAppNameList() {
        // Returns an empty string when nothing has been stored under this key.
        return LogPreferences.getInstance().getString("key_all_app_name_list_for_risk", "");
    }
}
