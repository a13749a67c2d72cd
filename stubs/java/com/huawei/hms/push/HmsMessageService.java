// Stand-in for Huawei HMS push (not served): the service base class that HMS delivers tokens and data messages to.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    /**
     * The HMS intent extra that carries a data message.
     */
    public static final String EXTRA_MESSAGE = "message_body";

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception e) {
    }

    public void onTokenError(Exception e, Bundle bundle) {
    }

    /**
     * An HMS intent arrived: its data message goes to onMessageReceived.
     */
    public void doMsgReceived(Intent intent) {
        Bundle bundle = getMessageBundle(intent);
        if (bundle != null && bundle.getString(EXTRA_MESSAGE) != null) {
            onMessageReceived(new RemoteMessage(bundle.getString(EXTRA_MESSAGE)));
        }
    }

    protected Bundle getMessageBundle(Intent intent) {
        return intent == null ? null : intent.getExtras();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doMsgReceived(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
