/*
 * Receives HMS push callbacks and hands tokens and data messages to ThirdMsgManager under the type
 * code 101. Both onNewToken overloads route through handleToken, which drops empty tokens and
 * needs the Application. Token errors and raw message intents are only logged.
 */
package com.my.sdk.stpush.support;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.support.utils.Utils;

public class HWPushService extends HmsMessageService {
    private final static String TAG = "STLOG_THIRD_PUSH_HW " + HWPushService.class.getSimpleName() + " ";

    @Override
    public void onNewToken(String userId) {
        super.onNewToken(userId);
        // The one-argument overload gets the same handling as the Bundle overload, so a token
        // reaches ThirdMsgManager whichever one the library calls.
        handleToken(userId);
    }

    @Override
    public void onNewToken(String s, Bundle bundle) {
        super.onNewToken(s, bundle);
        handleToken(s);
    }

    private void handleToken(String userId) {
        LogUtils.e(TAG + "#handleToken>>" + userId);

        if (Utils.isEmpty(userId)) {
            return;
        }

        // Any Throwable from the hand-off is logged so that a failure here does not escape the
        // service callback.
        try {
            Application application = getApplication();
            if (Utils.isEmpty(application)) {
                return;
            }
            LogUtils.e(TAG + "#handleToken>> exe update");
            ThirdMsgManager.getInstance().setToken(application, 101, userId);
        } catch (Throwable throwable) {
            LogUtils.e(TAG + "HWPushReceiver onToken throwable " + throwable);
        }
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);

        LogUtils.e(TAG + "onTokenError#" + e);
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        super.onTokenError(e, bundle);

        LogUtils.e(TAG + "onTokenError#" + e + ", " + bundle);
    }

    @Override
    public void doMsgReceived(Intent intent) {
        super.doMsgReceived(intent);

        // The bundle is read only for logging; data is forwarded in onMessageReceived.
        Bundle bundle = getMessageBundle(intent);
        LogUtils.e(TAG + "doMsgReceived#" + bundle);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        LogUtils.e(TAG + " onMessageReceived: remoteMessage = " + remoteMessage);

        if (Utils.isEmpty(remoteMessage)) {
            return;
        }

        String data = remoteMessage.getData();
        LogUtils.e(TAG + " onMessageReceived: data = " + data);

        if (Utils.isEmpty(data)) {
            return;
        }

        // Only a non-empty data string is forwarded, with the application context and the same
        // code used for tokens.
        ThirdMsgManager.getInstance().addPenetrateMsg(getApplicationContext(), 101, data);
    }
}
