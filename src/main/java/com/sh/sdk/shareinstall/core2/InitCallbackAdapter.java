/*
 * Receives the outcomes of the request started by BaseManager.requestFirstParams. On verification
 * success it marks the owner verified. Unless install reporting is disabled, it then either starts
 * install verification or reports a repeat install. A first-params result triggers an install
 * report with the parsed channel, and a collect status of "1" triggers a collection report.
 * Verification and collection failures are only logged.
 */
package com.sh.sdk.shareinstall.core2;

import android.text.TextUtils;

import com.sh.sdk.shareinstall.core2.callback.InitCallback;
import com.sh.sdk.shareinstall.core2.report.CollectInfoReporter;
import com.sh.sdk.shareinstall.core2.report.InstallEventReporter;
import com.sh.sdk.shareinstall.core2.report.InstallVerifier;
import com.sh.sdk.shareinstall.core2.storage.PrefsStore;
import com.sh.sdk.shareinstall.core2.util.Logger;

import org.json.JSONObject;

final class InitCallbackAdapter implements InitCallback {

    final BaseManager owner;

    InitCallbackAdapter(BaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGetFirstParamsSuccess(String agp) {
        Logger.debug("onGetFirstParamsSuccess info = " + agp);
        // This is checked before parsing, so when install reporting is disabled the channel is not
        // stored either.
        if (owner.isInstallReportDisabled()) {
            return;
        }
        String channel = "";
        // Empty input or a JSON error leaves channel as "", and that value is still reported
        // below.
        if (!TextUtils.isEmpty(agp)) {
            try {
                JSONObject json = new JSONObject(agp);
                channel = json.optString("channel");

                //记录新用户首次安装的渠道
                String siChannel = PrefsStore.getString(owner.context, "sp_si_channel", "");
                // Stores only the first non-empty channel seen and never overwrites one already
                // stored, so the recorded first-install channel stays fixed.
                if (!TextUtils.isEmpty(channel) && TextUtils.isEmpty(siChannel)) {
                    PrefsStore.putString(owner.context, "sp_si_channel", channel);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }

        // installChannel and installData come from ParamsResultHandler and are null if that
        // callback has not run yet.
        InstallEventReporter.reportInstall(owner.context, owner.appKey, channel, owner.installChannel, owner.installData, false);

    }

    @Override
    public void onGetFirstParamsFail() {
        Logger.debug("onGetFirstParamsFail");
        if (owner.isInstallReportDisabled()) {
            return;
        }
        String info = "";
        String channel = "";
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject json = new JSONObject(info);
                channel = json.optString("channel");

                //记录新用户首次安装的渠道
                String siChannel = PrefsStore.getString(owner.context, "sp_si_channel", "");
                if (!TextUtils.isEmpty(channel) && TextUtils.isEmpty(siChannel)) {
                    PrefsStore.putString(owner.context, "sp_si_channel", channel);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }

        // Reports an install with an empty channel, plus whatever install channel and data the
        // owner already holds.
        InstallEventReporter.reportInstall(owner.context, owner.appKey, channel, owner.installChannel, owner.installData, false);

    }

    @Override
    public void onVerifySuccess() {
        //首次认证成功，安装上报
        owner.verified.set(true);
        Logger.debug("onVerifySuccess");
        if (owner.isInstallReportDisabled()) {
            return;
        }
        if (owner.context == null) {
            return;
        }
        // When the stored "install" flag is false, the verification and fetch chain runs;
        // otherwise a repeat install is reported.
        if (!PrefsStore.getBoolean(owner.context, "install", false)) {
            new InstallVerifier().verify(new FirstParamsHandler(owner));
        } else {
            InstallEventReporter.reportRepeatInstall(owner.context, owner.appKey, false);
        }
    }

    @Override
    public void onVerifyFail() {
        //首次认证失败
        Logger.debug("onVerifyFail");
    }

    @Override
    public void onGetCollectInfoSuccess(String s) {
        //采集开关获取成功
        Logger.debug("onGetCollectInfoSuccess status = " + s);

        // Only the exact string "1" enables collection; null or any other value does nothing.
        if ("1".equals(s)) {
            if (owner.context != null) {
                new CollectInfoReporter().report(owner.context, owner.appKey);
            }
        }
    }

    @Override
    public void onGetCollectInfoFail() {
        //采集开关获取失败
        Logger.debug("onGetCollectInfoFail");
    }
}
