package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.LaunchInfo;

/**
 * The host app's settings for the SDK: its type id, its channel (qid), the srcqid polling switch
 * and its launch values.
 */
public class AppConfig {
    /**
     * Set once from the builder and never changed. Unset strings stay null, enabled false and
     * launchInfo null.
     */
    private final String appTypeId;
    private final String appQid;
    private final boolean enabled;
    private final LaunchInfo launchInfo;

    private AppConfig(Builder builder) {
        appTypeId = builder.appTypeId;
        appQid = builder.appQid;
        enabled = builder.enabled;
        launchInfo = builder.launchInfo;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LaunchInfo getLaunchInfo() {
        return launchInfo;
    }

    public static class Builder {
        private String appTypeId;
        private String appQid;
        private boolean enabled;
        private LaunchInfo launchInfo;

        public Builder setAppTypeId(String appTypeId) {
            this.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            this.appQid = appQid;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLaunchInfo(LaunchInfo launchInfo) {
            this.launchInfo = launchInfo;
            return this;
        }

        /**
         * Each build makes a new AppConfig, so later builder changes do not alter one already
         * built.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
