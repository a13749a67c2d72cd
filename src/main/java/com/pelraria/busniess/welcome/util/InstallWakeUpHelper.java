/*
 * Gets wake-up parameters from ShareInstall for an intent. When they form a non-empty JSON object,
 * it parses them into InstallInfo and stores the invite params and the push URL. Only when a qqid
 * is present does it also store the raw JSON and reset the session. After a successful save it
 * replaces the analytics channel with the share channel, if that channel is non-empty. Results
 * arrive through a callback, so handleWakeUp may return before anything is stored.
 */
package com.pelraria.busniess.welcome.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.nativeh5.util.PushUrlHolder;
import com.pelraria.busniess.welcome.bean.InstallInfo;
import com.pelraria.lib.common.utils.SessionUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.xm.sdk.XmAnalytics;

import org.json.JSONObject;

public class InstallWakeUpHelper {
    private static boolean wakeUpHandled;

    public static void handleWakeUp(final Context context, Intent intent) {
        try {
            ShareInstall.getInstance().getWakeUpParams(intent, new AppGetWakeUpListener() {
                /**
                 * @param wakeUpDataJsonStr 安装数据
                 */
                @Override
                public void onGetWakeUpFinish(String wakeUpDataJsonStr) {
                    // A null or empty result ends processing with nothing stored.
                    if (TextUtils.isEmpty(wakeUpDataJsonStr)) {
                        return;
                    }

                    if (context != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(wakeUpDataJsonStr);
                            // The string "{}" has length zero and stores nothing. Invalid JSON
                            // throws and is swallowed by the catch below, along with any failure
                            // while saving.
                            if (jsonObject.length() > 0) {
                                saveInstallInfo(context, wakeUpDataJsonStr);
                                String sharedParams = DeviceInfo.getShareChannel();
                                if (!TextUtils.isEmpty(sharedParams)) {
                                    XmAnalytics.getInstance().setChannel(sharedParams);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存安装数据
     */
    private static void saveInstallInfo(Context context, String json) {

        if (TextUtils.isEmpty(json)) return;
        Gson gson = new Gson();
        InstallInfo customData = null;
        // Gson matches keys to InstallInfo field names. Keys that are absent stay null, and
        // unknown keys are ignored.
        customData = gson.fromJson(json, InstallInfo.class);

        // The invite params are stored with no emptiness check, unlike url and qid below.
        SpHelper.putString("share_install_2v2_actid", customData.getInviteParams());

        if (!TextUtils.isEmpty(customData.getUrl())) {
            PushUrlHolder.setPushUrl(customData.getUrl());
        }

        //作为客服ID存储
        if (TextUtils.isEmpty(customData.getQid())) return;
        SpHelper.putString("install_customer_data", json);
        // The stored session is overwritten with an empty value.
        SessionUtils.setSession(context, "");
    }
}
