package com.xm.sdk.report;

import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.business.config.HostLinkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs who shared this install, before (false) or after (true) the session started.
 */
public class ShareInstallLog {

    public static void report(boolean sessionStarted) {
        Map<String, String> params = new HashMap<>();
        // invitecode is the sharer's invite code; "session" is "1" once the session has started.
        params.put("invitecode", CommonParams.getHardwareTag());
        params.put("from", CommonParams.getShareInstallFrom());
        params.put("session", sessionStarted ? "1" : "0");
        EventLog.send(HostLinkConfig.getInstance().getLogShareInstall(), params);
    }
}
