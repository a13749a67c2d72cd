package com.cyralin.components.push.callback;

import android.content.Context;

import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.cyralin.components.push.business.NotificationMsg;

/**
 * Receives push events from the service and the notifier; this file fixes only the signatures, so
 * each call's effect depends on the implementation behind the dispatcher.
 */
public interface PushHandler {

    /**
     * dispatch token events
     *
     * @param context
     * @param code
     * @param token
     */
    void onTokenUpdate(Context context, String code, String token);

    /**
     * dispatch message arrived
     *
     * @param context
     * @param notifyMessage
     */
    void onNotificationArrived(Context context, NotificationMsg notifyMessage);

    /**
     * dispatch message opened
     *
     * @param context
     * @param notifyMessage
     */
    void onNotificationOpened(Context context, NotificationMsg notifyMessage);

    /**
     * dispatch message shown
     *
     * @param context
     * @param notifyMessage
     */
    void onNotificationShown(Context context, NotificationMsg notifyMessage, boolean enablePenetrate);

    /**
     * dispatch penetrate notifyMessage
     *
     * @param context
     * @param message
     * @param payload
     */
    void onPenetrateMessage(Context context, STPenetrateMessage message, String payload);

    /**
     * dispatch request notifyMessage
     *
     * @param context
     * @param namespace
     * @param symbolId
     * @param fromPlatform
     * @param callback
     */
    void onNotificationRequest(Context context, String namespace, String symbolId,
                                     boolean fromPlatform,
                                     ResultCallback2<NotificationMsg> callback);

}
