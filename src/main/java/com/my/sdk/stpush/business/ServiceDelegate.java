/*
 * Contract of the push core that CoreLoader creates: ServiceManager calls start when it starts the
 * core and forwards the service's start, bind and destroy callbacks to the other three methods.
 */
package com.my.sdk.stpush.business;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface ServiceDelegate {
    boolean start(Context context, Intent intent);

    IBinder onServiceBind(Context context, Intent intent);

    int onServiceStartCommand(Context context, Intent intent, int flags, int startId);

    void onServiceDestroy();
}
