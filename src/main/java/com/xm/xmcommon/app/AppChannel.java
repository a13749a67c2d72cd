package com.xm.xmcommon.app;

import com.xm.xmcommon.XMCore;

public class AppChannel {
    private static final AppChannel INSTANCE = new AppChannel();

    public static AppChannel getInstance() {
        return INSTANCE;
    }

    /**
     * The host app's channel (qid), or null before XMCore.init.
     */
    public String getChannel() {
        // Reads the config on every call, so a later init is seen without any caching.
        return XMCore.getInstance().getConfig() == null ? null : XMCore.getInstance().getConfig().getAppQid();
    }
}
