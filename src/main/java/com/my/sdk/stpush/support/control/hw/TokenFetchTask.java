/*
 * Runnable for a background thread that fetches the HMS push token and hands it to
 * ThirdMsgManager. It reads the app id from the AGConnect configuration and requests a token for
 * it with the HCM scope. Only a non-empty token is forwarded, with source value 101; an
 * ApiException is logged and nothing is delivered.
 */
package com.my.sdk.stpush.support.control.hw;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.support.ThirdMsgManager;

class TokenFetchTask implements Runnable {
    final HWPushManager owner;
    final Context context;

    TokenFetchTask(HWPushManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Context appContext =  context.getApplicationContext();
            String appId = AGConnectServicesConfig.fromContext(appContext).getString("client/app_id");

            // 动态获取华为推送token
            HmsInstanceId instance = HmsInstanceId.getInstance(appContext);
            // HmsInstanceId.getToken is a blocking call, so this has to stay off the main thread.
            String token = instance.getToken(appId, "HCM");
            LogUtils.e(owner.TAG+ "getToken:" + token);
            if (!TextUtils.isEmpty(token)) {
                ThirdMsgManager.getInstance().setToken(appContext,101,token);
            }
        } catch (ApiException e) {
            LogUtils.e(owner.TAG+"get token failed, " + e);
        }
    }
}
