package com.sh.sdk.shareinstall.core2.mac;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sh.sdk.shareinstall.business.util.SpHelper;

/** Whether the device's MAC address goes into the SDK's reports ("enable_mac"), and reads it. */
public final class MacManager {
    private static MacManager instance;

    private volatile boolean enabled;

    public static synchronized MacManager getInstance() {
        if (instance == null) {
            instance = new MacManager();
        }
        return instance;
    }

    /**
     * Sets only the default; a value saved under "enable_mac" still takes precedence in getMac.
     */
    public MacManager configure(boolean enabled, boolean overrideSaved) {
        this.enabled = enabled;
        return this;
    }

    /** The address is read when a report is made, so there is nothing to run ahead of it. */
    public void start(String processTag) {
    }

    /**
     * Changes only the in-memory default; the saved setting stays as it is.
     */
    public void setEnabled(Context context, boolean enabled) {
        this.enabled = enabled;
    }

    /** The MAC address when enabled (the saved setting wins over the configured default), else "". */
    public String getMac(Context context) {
        if (!SpHelper.getBoolean(context, "enable_mac", enabled)) {
            return "";
        }
        try {
            // The application context keeps the WifiManager from holding on to an activity.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // A missing service, connection info or address gives "".
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
