package com.my.sdk.stpush.open;

import android.content.Context;

import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

/**
 * The callbacks through which the push SDK hands its results to the app.
 */
public interface IBusinessIntentService {
    void onReceiveMessageData(Context context, STPenetrateMessage message);

    /**
     * Receives the client id as plain text, as MessageConverter.fromRaw sends it.
     */
    void onReceiveClientId(Context context, String clientId);

    void onReceiveCommandResult(Context context, STCmdMessage message);

    void onNotificationMessageArrived(Context context, STNotificationMessage message);

    /**
     * Called when the user taps a notification.
     */
    void onNotificationMessageClicked(Context context, STNotificationMessage message);
}
