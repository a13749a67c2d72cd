package com.xm.xmcommon.api;

import com.drarelin.mmwq.R;
import com.xm.xmcommon.app.AppContext;

/**
 * The SDK's server endpoints; the host is the string resource xm_sdk_host.
 */
public class ApiUrls {

    public static String getSrcQidUrl() {
        return getHost() + "/xm/srcqid";
    }

    public static String getShareInstallUrl() {
        return getHost() + "/xm/shareinstall";
    }

    /**
     * Needs XMCore.init first. The resource holds only the host name, and the scheme is added
     * here.
     */
    private static String getHost() {
        return "https://" + AppContext.getContext().getString(R.string.xm_sdk_host);
    }
}
