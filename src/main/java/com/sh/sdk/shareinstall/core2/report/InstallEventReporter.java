package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.core2.storage.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/** Reports the first install (then marked "install") and each later start of an installed app. */
public final class InstallEventReporter {
    public static void reportInstall(Context context, String appKey, String channel, String installChannel,
                                     String installData, boolean async) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("install_channel", installChannel);
        params.put("install_data", installData);
        // The flag is set only when the server answered with code 0 and data, so a failed report
        // leaves it unset.
        if (NetRegistry.getInstance().get().post(context, "/si/report/install", params) != null) {
            PrefsStore.putBoolean(context, "install", true);
        }
    }

    public static void reportRepeatInstall(Context context, String appKey, boolean async) {
        // Blocks on the calling thread; the reply is not checked.
        NetRegistry.getInstance().get().post(context, "/si/report/reinstall", null);
    }
}
