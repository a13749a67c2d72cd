/*
 * Sets up hot patching through one builder chain on the patch SDK. configure hands it the patch
 * conditions: the app channel, a fixed release tag and the phone model with spaces removed. It
 * also sets fetch intervals, rollback and restart behaviour, and listeners that only log patch
 * results and rollbacks. initSDK calls configure before its own main-process check. removeSpaces
 * exists only to clean the phone-model condition value.
 */
package com.pelraria;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.PatchResult;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.server.config.DynamicConfigListener;
import com.tordavex.sdk.server.config.PatchRollbackCallback;
import com.tordavex.sdk.tinker.result.PatchResultCallback;

import java.util.HashMap;

public class TinkerHelper {

    public static void configure(ApplicationLike appLike, final Context context) {

        // A null delegate or context leaves patching unconfigured, without any error.
        if(appLike == null || context == null) {
            return;
        }

        // Each call returns the builder for the next one; the dynamic-config listener ignores both
        // its success and its failure.
        TordaVex.init(appLike)
                .reflectPatchLibrary()
                .setPatchCondition("APK_CHANNEL", com.pelraria.business.app.config.ChannelHelper.getChannel(context))
                .setPatchCondition("RELEASE_TIME", "2022-07-14-1501")
                .setPatchCondition("PHONE_MODEL", removeSpaces(com.pelraria.business.app.config.DeviceInfo.getPhoneModel()))
                .setPatchRollbackOnScreenOff(true)
                .setFetchPatchInterval(3)
                .fetchDynamicConfig(new DynamicConfigListener() {
                    @Override
                    public void onSuccess(HashMap<String, String> config) {
                    }
                    @Override
                    public void onFail(Exception e) {
                    }
                }, false)
                .setFetchDynamicConfigInterval(-1)
                .setAppChannel(com.pelraria.business.app.config.ChannelHelper.getChannel(context))
                .clearAppChannel("googleplay")
                .setPatchRestartOnScreenOff(false)
                .setPatchResultListener(new PatchResultCallback() {
                    @Override
                    public void onPatchResult(PatchResult patchResult) {
                        Log.i("TinkerHelper", "onPatchResult callback here");
                    }
                })
                .setRestartAfterPatch(true)
                .setPatchRollbackCallback(new PatchRollbackCallback() {
                    @Override
                    public void onPatchRollback() {
                        Log.i("TinkerHelper", "onPatchRollback callback here");
                    }
                });
    }

    /**
     * Returns null for null input and an empty string for blank input. Otherwise it returns the
     * input with only the space character (code 32) dropped, so tabs and other whitespace stay.
     * Example: "Model A 1" becomes "ModelA1".
     */
    private static String removeSpaces(String str) {
        String newStr = "";
        if(str == null) {
            return null;
        } else if(!"".equals(str.trim())) {
            for(int i = 0; i < str.length(); ++i) {
                if(str.charAt(i) != 32) {
                    newStr = newStr + str.charAt(i);
                }
            }
        }

        return newStr;
    }

}
