package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

import org.json.JSONObject;

import java.util.Collections;

/** Asks the server for the parameters of the link that led to this install ("" when none). */
public final class InstallHelper {
    /**
     * Blocks on the network, so call it off the main thread. A null appHash is sent as "". The
     * listener runs on the calling thread.
     */
    public void getInstall(Context context, String appKey, String appHash, AppGetInstallListener listener) {
        JSONObject data = NetRegistry.getInstance().get().post(context, "/si/install/params",
                Collections.singletonMap("apphash", appHash == null ? "" : appHash));
        if (listener != null) {
            listener.onGetInstallFinish(data == null ? "" : data.toString());
        }
    }
}
