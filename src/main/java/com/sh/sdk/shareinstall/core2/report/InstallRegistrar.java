package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.core2.storage.PrefsStore;

import java.util.Collections;

/** Reports the app's new-user registration; once done it is marked "register". */
public final class InstallRegistrar {
    /**
     * The "register" flag is set only when the post gives a non-null result; otherwise nothing is
     * stored and a later call can post again.
     */
    public void register(Context context, String appKey, String channel) {
        if (NetRegistry.getInstance().get().post(context, "/si/report/register",
                Collections.singletonMap("channel", channel)) != null) {
            PrefsStore.putBoolean(context, "register", true);
        }
    }
}
