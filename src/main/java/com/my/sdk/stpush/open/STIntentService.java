/*
 * Base service that receives push events as intents on the IntentService worker thread and calls
 * one subclass callback per event. An integer action code in the intent's bundle picks both the
 * callback and the bundle key its payload is read from. A missing, mistyped or unknown code causes
 * the intent to be dropped.
 */
package com.my.sdk.stpush.open;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

/*
 * ST推送 消息服务基类
 * 按 action 把收到的消息分发到各回调
 */
public abstract class STIntentService extends IntentService implements IBusinessIntentService {

    public STIntentService() {
        super("STIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (CoreUtils.isEmpty(intent)) {
            return;
        }

        // Catching Throwable means a bad payload, or an exception thrown by a subclass callback,
        // is only logged, and the service goes on handling later intents.
        try {
            processOnHandleIntent(intent);
        } catch (Throwable t) {
            LogUtils.e("STIntentService|" + t);
        }
    }

    private void processOnHandleIntent(Intent intent) {
        Bundle bundle = IntentExtras.getBundle(intent);
        if (bundle == null || bundle.get("com_my_sdk_stpush_stppi_action") == null) {
            return;
        }

        // This type check drops a non-Integer action value instead of letting getInt read it,
        // which would fall back to 0.
        if (!(bundle.get("com_my_sdk_stpush_stppi_action") instanceof Integer)) {
            return;
        }

        int type = bundle.getInt("com_my_sdk_stpush_stppi_action");
        switch (type) {
            case 10001: {
                // A payload of another class throws ClassCastException, which the outer catch
                // logs. An absent key yields null, which is passed to the callback as is.
                STPenetrateMessage penetrateMessage = (STPenetrateMessage) bundle.getParcelable("stpkpi_transmit");
                onReceiveMessageData(this, penetrateMessage);
                break;
            }
            case 10002: {
                String cid = bundle.getString("stpkpi_client_id");
                onReceiveClientId(this, cid);
                break;
            }
            case 10010: {
                STCmdMessage cmdMessage = (STCmdMessage) bundle.getParcelable("stpkpi_cmd");
                onReceiveCommandResult(this, cmdMessage);
                break;
            }
            case 10011: {
                STNotificationMessage notificationMessage = (STNotificationMessage) bundle.getParcelable("stpkpi_notification_arrived");
                onNotificationMessageArrived(this, notificationMessage);
                break;
            }
            case 10012: {
                STNotificationMessage notificationMessage = (STNotificationMessage) bundle.getParcelable("stpkpi_notification_clicked");
                onNotificationMessageClicked(this, notificationMessage);
                break;
            }
            default:
                break;
        }
    }
}
