package com.xm.sdk.report;

import com.xm.sdk.event.XmEvent;
import com.xm.xmcommon.business.config.HostLinkConfig;

/**
 * Logs user actions, batched by the config's appact-num.
 */
public class ActionLog {
    private static final LogQueue queue = new LogQueue();

    public static void report(XmEvent event) {
        HostLinkConfig config = HostLinkConfig.getInstance();
        // The batch size and log host are read on every call, so a config change applies to the
        // next item.
        queue.add(event.toJson(), config.getAppActNum(), config.getLogAppActGroup());
    }
}
