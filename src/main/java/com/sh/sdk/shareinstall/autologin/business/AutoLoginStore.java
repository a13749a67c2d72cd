/*
 * Holds process-wide login settings behind a lazily created singleton: the result listener, the
 * theme config and an extra info string, each replaced wholesale by its setter.
 */
package com.sh.sdk.shareinstall.autologin.business;

import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.c.AutoLoginListener;

public class AutoLoginStore {

    private static AutoLoginStore instance;

    public static AutoLoginStore getInstance() {
        if (instance == null) {
            synchronized (AutoLoginStore.class) {
                if (instance == null) {
                    instance = new AutoLoginStore();
                }
            }
        }
        return instance;
    }

    private AutoLoginListener callback;
    private AuthLoginThemeConfig themeConfig;
    private String extraInfo = "";

    public AutoLoginListener getCallback() {
        return callback;
    }

    public void setCallback(AutoLoginListener callback) {
        this.callback = callback;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setThemeConfig(AuthLoginThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
    }

    /**
     * With no theme set, each call returns a new default config, so changes made to the returned
     * object are lost; call setThemeConfig to keep them.
     */
    public AuthLoginThemeConfig getThemeConfig() {
        if (themeConfig == null) {
            return new AuthLoginThemeConfig();
        }
        return themeConfig;
    }
}
