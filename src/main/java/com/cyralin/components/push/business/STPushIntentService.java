/*
 * Receives callbacks from the push SDK's intent service and routes them into this component. On a
 * new client id it binds the device id as alias and reports the token once per service instance.
 * On a pass-through message it decodes the payload, handles the third-party-platform case and
 * forwards the raw message to the handlers. When reporting is enabled and the payload is not
 * blank, it also asks PushNotifier to show it. The remaining callbacks only log.
 */
package com.cyralin.components.push.business;

import android.content.Context;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.core_framework.util.lang.StringUtils;
import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.business.dispatch.PushEventDispatcher;
import com.cyralin.components.push.launch.AppLauncher;
import com.cyralin.components.push.launch.PushLogger;
import com.cyralin.components.push.config.PushConfig2;
import com.cyralin.components.push.config.PushRuntime;
import com.cyralin.components.push.config.TokenManager;

public class STPushIntentService extends STIntentService {
    //防止客户端重复上报
    private boolean clientIdReported = false;
    private String logTag = STPushIntentService.class.getSimpleName();

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PushLogger.info(logTag + "\tonReceiveClientId>>clientid>> " + clientid);
        // Any exception from binding or dispatching is swallowed, so this callback never
        // propagates a failure.
        try {
            String defaultAlias = PushRuntime.getInstance().getDeviceId();
            // The alias is bound only when the device id is not blank, but the token update below
            // still passes defaultAlias as it is.
            if (!Utils.trimToEmptyNull(defaultAlias)) {
                STPushManager.getInstance().bindAlias(context, defaultAlias);

                PushLogger.info(logTag + "\tdefaultAlias>> " + defaultAlias);
            }
            if (!StringUtils.isEmpty(clientid)) {
                // The flag lives on this service instance, so a newly created instance reports the
                // token again.
                if (!clientIdReported) {
                    clientIdReported = true;
                    PushEventDispatcher.getInstance().dispatchTokenUpdate(context, true, defaultAlias, clientid);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceiveMessageData(Context context, STPenetrateMessage penetrateMessage) {
        if (Utils.isEmpty(penetrateMessage)) {
            return;
        }
        PushLogger.error(logTag + "\tonReceiveMessageData>>"
                + penetrateMessage.toString()
                + "\n" + "penetrate>>" + (penetrateMessage.getPenetrate() == null
                ? null : new String(penetrateMessage.getPenetrate())));
        //根据自定义参数自行处理业务逻辑和消息展示
        byte[] bt = penetrateMessage.getPenetrate();
        String payload = null;
        if (bt == null) {
            PushLogger.info(logTag + "\treceiver penetrate = null");
        } else {
            // Decoded with the platform default charset, the same one used for the log line above.
            payload = new String(bt);
            PushLogger.info(logTag + "\treceiver penetrate = " + payload);
        }

        //处理自定义参数
        handlePenetrateMessage(context, payload, penetrateMessage);

        //回传透传消息
        PushNotifier.getInstance().forwardPenetrate(context, penetrateMessage, payload);
        // Penetrate forwarding runs before this check, so handlers see every message; only
        // notification display depends on isReportEnabled and a non-blank payload.
        if (!PushRuntime.getInstance().isReportEnabled()) {
            return;
        }
        if (Utils.trimToEmptyNull(payload)) {
            return;
        }
        //消息是否来自第三方平台
        boolean formThirdPlatform = penetrateMessage.isFormThirdPlatform();
        String symbolId = penetrateMessage.getSymbolId();
        PushNotifier.getInstance().showNotification(context, payload, symbolId, formThirdPlatform);
    }

    /**
     * 处理透传消息
     */
    private void handlePenetrateMessage(Context context, String payload, STPenetrateMessage penetrateMessage) {
        // Both context and message must be present, and only messages flagged as coming from a
        // third-party platform trigger the launch and the registration update.
        if (!Utils.isEmpty(context) && !Utils.isEmpty(penetrateMessage)) {

            boolean fromThirdPlatform = penetrateMessage.isFormThirdPlatform();
            //只处理来源于第三方平台的消息
            if (fromThirdPlatform) {
                boolean enableVibrate = PushConfig2.getInstance().isVibrateEnabled();
                // isVibrateEnabled decides whether the app is launched while it is in the
                // background.
                if (enableVibrate) {
                    AppLauncher.launchIfBackground(context, context.getPackageName());
                }
                //更新
                String symbolId = penetrateMessage.getSymbolId();
                // The service itself is passed as the context for the registration update.
                TokenManager.getInstance().updateRegistration(this, payload, symbolId);
            }
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, STCmdMessage cmdMessage) {
        // This callback and the two notification callbacks below only log and take no further
        // action.
        PushLogger.error(logTag + "\tonReceiveCommandResult>>"
                + cmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, STNotificationMessage notifyMessage) {
        PushLogger.error(logTag + "\tonNotificationMessageArrived>>"
                + notifyMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, STNotificationMessage notifyMessage) {
        PushLogger.error(logTag + "\tonNotificationMessageClicked>>"
                + notifyMessage.toString());
    }
}
