package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;
import android.content.Intent;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONObject;

import java.util.Collections;

/** Asks the server for the parameters of the link in the wake-up intent ("" when none). */
public final class WakeUpHelper {
    /**
     * Posts only when the intent carries a data URI; otherwise no request is made and the listener
     * gets "". The listener runs on the calling thread.
     */
    public void getWakeUp(Context context, Intent intent, String appKey, AppGetWakeUpListener listener) {
        JSONObject data = null;
        if (intent != null && intent.getData() != null) {
            data = NetRegistry.getInstance().get().post(context, "/si/wakeup",
                    Collections.singletonMap("url", intent.getData().toString()));
        }
        if (listener != null) {
            listener.onGetWakeUpFinish(data == null ? "" : data.toString());
        }
    }
}
