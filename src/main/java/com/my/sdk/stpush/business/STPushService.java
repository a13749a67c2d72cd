/*
 * Android service that holds no push logic of its own and forwards its create, start, low-memory,
 * destroy and bind callbacks to the ServiceManager singleton.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.core_framework.log.LogUtils;

public class STPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceManager.getInstance().attach(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Any throwable from the manager is logged and falls back to the default start mode of
            // Service instead of crashing the process.
            return ServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
        } catch (Throwable e) {
            LogUtils.e(e.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e("onLowMemory");
        ServiceManager.getInstance().onLowMemory();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("onDestroy");
        // The core is told before super.onDestroy runs.
        ServiceManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("onBind");
        return ServiceManager.getInstance().onBind(this, intent);
    }
}
