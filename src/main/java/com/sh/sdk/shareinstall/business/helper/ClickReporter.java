package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetImpl;
import com.sh.sdk.shareinstall.core2.net.NetRegistry;

import java.util.HashMap;
import java.util.Map;

/** Reports a click on one of the SDK's notifications. */
public final class ClickReporter {
    /**
     * Any value may be null; it is sent as an empty field. The device's report data is added by
     * the post, which runs on the background thread, and the reply is ignored.
     */
    public static void report(final Context context, String openMode, String openUrl, String pushTime,
                              String generalTaskId, String taskId, String type, String touchType) {
        final Map<String, String> params = new HashMap<>();
        params.put("open_mode", openMode);
        params.put("open_url", openUrl);
        params.put("push_time", pushTime);
        params.put("general_taskid", generalTaskId);
        params.put("taskid", taskId);
        params.put("type", type);
        params.put("touch_type", touchType);
        NetImpl.background(new Runnable() {
            @Override
            public void run() {
                NetRegistry.getInstance().get().post(context, "/si/report/click", params);
            }
        });
    }
}
