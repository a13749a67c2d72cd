/*
 * Push module's BaseSdkConfig singleton: init passes the application context to the base config
 * and sets the qid "gf". resolveQid records the qid it is given and returns a stored SDK qid
 * instead. The first call without a stored SDK qid creates it as the qid followed by the current
 * date as yyMMdd, for example gf plus six date digits, and stores that time as the install time;
 * later calls reuse it. Without a context the qid passes through unchanged and nothing is stored.
 */
package com.my.sdk.stpush.core;

import android.content.Context;

import com.my.sdk.core_framework.config.BaseSdkConfig;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.stpush.common.util.DateUtils;

/**
 * SDK configuration of the push module.
 */
public class PushSdkConfig extends BaseSdkConfig {

    public static final String VERSION_NAME = "1.0.5";
    public static final int VERSION_CODE = 6;
    /**
     * Public static flag set through setEnabled; nothing in this file reads it.
     */
    public static boolean enabled = false;
    private static PushSdkConfig instance;

    private PushSdkConfig() {

    }

    public static PushSdkConfig getInstance() {
        if (instance == null) {
            synchronized (PushSdkConfig.class) {
                if (instance == null) {
                    instance = new PushSdkConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseSdkConfig init(Context context) {
        super.init(context.getApplicationContext());
        setQid("gf");
        return this;
    }

    public void reset() {

    }

    @Override
    public String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * Stores the original qid and returns the sdk qid, built once from the qid and the install date.
     */
    @Override
    protected String resolveQid(String qid) {
        Context context = getContext();
        if (CoreUtils.isEmpty(context)) {
            return qid;
        }
        // The given qid is stored on every call, even when an SDK qid already exists.
        com.my.sdk.stpush.common.util.PushSettings.putSetting(context, "com_my_sdk_stpush_app_qid_origin", qid);
        String val = com.my.sdk.stpush.common.util.PushSettings.getSetting(context, "com_my_sdk_stpush_sdk_app_qid");
        // A stored SDK qid wins, so a later change to the qid passed in does not change the
        // result.
        if (!StringUtils2.isEmpty(val)) {
            return val;
        }
        // The first call without a stored SDK qid is taken as the install time.
        long installTime = System.currentTimeMillis();
        com.my.sdk.stpush.common.util.PushSettings.putSetting(context, "com_my_sdk_stpush_install_time", installTime + "");
        qid = qid + DateUtils.formatTimestamp(installTime, "yyMMdd");
        com.my.sdk.stpush.common.util.PushSettings.putSetting(context, "com_my_sdk_stpush_sdk_app_qid", qid);
        return qid;
    }

    public static void setEnabled(boolean enabled) {
        PushSdkConfig.enabled = enabled;
    }
}
