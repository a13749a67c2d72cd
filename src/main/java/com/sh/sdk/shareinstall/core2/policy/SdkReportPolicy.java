package com.sh.sdk.shareinstall.core2.policy;

public interface SdkReportPolicy {
    /**
     * One switch per report kind: install, online, params and active.
     */
    boolean isInstallReportDisabled();

    boolean isOnlineReportDisabled();

    boolean isParamsReportDisabled();

    boolean isActiveReportDisabled();
}
