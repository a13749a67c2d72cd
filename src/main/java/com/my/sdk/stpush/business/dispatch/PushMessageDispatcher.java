package com.my.sdk.stpush.business.dispatch;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Msg;

/**
 * Receives each queued message and the app's reports on data messages. The push server names no
 * address for these reports, so they go to the log.
 */
public final class PushMessageDispatcher {

    /**
     * Created eagerly, so every caller shares this one instance.
     */
    private static final PushMessageDispatcher INSTANCE = new PushMessageDispatcher();

    private PushMessageDispatcher() {
    }

    public static PushMessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * This only writes the message to the log. Nothing is queued or shown here.
     */
    public void dispatch(Msg msg) {
        LogUtils.e("STLOG_dispatch " + msg);
    }

    /**
     * The type and id are logged exactly as given, null included.
     */
    public void reportPenetrate(Context context, String type, String symbolId) {
        LogUtils.e("STLOG_report penetrate type=" + type + " id=" + symbolId);
    }
}
