/*
 * Decides how each start of the push service is handled and forwards service callbacks to the
 * loaded core. The first start loads the core through CoreLoader and calls its start, and the
 * intent chooses the path. No intent or no extras means a system restart that returns
 * START_STICKY; otherwise the path is either the initialize action or any other action. After
 * started is set, commands with extras go straight to the core's onServiceStartCommand. Bind and
 * destroy reach the core only after a start has loaded it, and before that bind returns null.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.util.IntentExtras;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manager of the system callback methods of the service
 */
public class ServiceManager {

    private static final String TAG = "STLOG_STServiceManager ";

    /**
     * Set by the first start of any kind; after it is set, commands with extras skip the start
     * paths.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Filled by startPushCore from CoreLoader; it stays null until a start has run and the load
     * has succeeded.
     */
    private ServiceDelegate core;
    private static ServiceManager instance;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    public void attach(Context context) {
    }

    public int onStartCommand(final Service service, final Intent conversionIntent, final int flags, final int startId) {
        // Make sure the push core has a context
        if (!CoreUtils.isEmpty(service)) {
            PushCore pushCore = PushCore.getInstance();
            // Only fills in a missing context and never replaces one that is already set.
            if (CoreUtils.isEmpty(pushCore.getContext()) && !CoreUtils.isEmpty(service.getApplicationContext())) {
                pushCore.setContext(service.getApplicationContext());
            }
        }
        try {
            Bundle extras = IntentExtras.getBundle(conversionIntent);
            // without intent or extras the service was started by the system
            if (CoreUtils.isEmpty(conversionIntent) || CoreUtils.isEmpty(extras)) {
                return startBySystem(service);
            }
            // Read before the started check but used only on the first start, to choose between
            // initialize and normal.
            final String action = extras.getString("com_my_sdk_stpush_stp_action");
            if (started.get()) {
                final int ret = delegateStartCommand(service, conversionIntent, flags, startId);
                return ret;
            }

            // Set before the core loads, so a failed load is not retried by later commands:
            // delegateStartCommand then finds no core and returns START_STICKY.
            started.set(true);
            if (StringUtils2.equals(action, "com.my.sdk.stpush.action.initialize")) {
                return startFromInitialize(service, conversionIntent, flags, startId);
            } else {
                return startNormal(service, conversionIntent, flags, startId);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        // Reached only when one of the steps above throws.
        return Service.START_NOT_STICKY;
    }

    /**
     * Started by the system without intent data; starts the push core once.
     *
     * @return start mode
     */
    private int startBySystem(Service service) {
        LogUtils.e(TAG + "start by system ####");
        // getAndSet checks and sets in one step, so two system starts cannot both start the core;
        // the core gets a null intent.
        if (!started.getAndSet(true)) {
            startPushCore(service, null);
        }
        return Service.START_STICKY;
    }

    private int delegateStartCommand(Context context, Intent conversionIntent, int flags, int startId) {
        if (!CoreUtils.isEmpty(core)) {
            return core.onServiceStartCommand(context, conversionIntent, flags, startId);
        }
        return Service.START_STICKY;
    }

    /**
     * start from initialize
     */
    private int startFromInitialize(Service service, Intent conversionIntent, int flags, int startId) {
        LogUtils.e(TAG + "start from initialize...");
        startPushCore(service, conversionIntent);
        if (!CoreUtils.isEmpty(core)) {
            return core.onServiceStartCommand(service, conversionIntent, flags, startId);
        }
        return Service.START_STICKY;
    }

    /**
     * start normal
     */
    private int startNormal(Service service, Intent conversionIntent, int flags, int startId) {
        startPushCore(service, conversionIntent);
        if (!CoreUtils.isEmpty(core)) {
            return core.onServiceStartCommand(service, conversionIntent, flags, startId);
        }
        // Unlike the initialize path, a normal start that ends without a core asks the system not
        // to restart the service.
        return Service.START_NOT_STICKY;
    }

    public void onLowMemory() {
        LogUtils.e(TAG + "onLowMemory...");
    }

    public void onDestroy() {
        if (!CoreUtils.isEmpty(core)) {
            core.onServiceDestroy();
        }
    }

    public IBinder onBind(Context context, Intent conversionIntent) {
        LogUtils.e(TAG + "onBind...");
        if (!CoreUtils.isEmpty(core)) {
            return core.onServiceBind(context, conversionIntent);
        }
        // Returning null tells the platform that the service cannot be bound.
        return null;
    }

    /**
     * start Push component
     */
    private void startPushCore(Service service, Intent conversionIntent) {
        LogUtils.e("startPushCore ++++");
        if (CoreUtils.isEmpty(service)) {
            return;
        }
        Context context = service.getApplicationContext();
        // The core is loaded with the application context but started with the service itself.
        CoreLoader.getInstance().loadCore(context);
        core = CoreLoader.getInstance().getCore();
        if (!CoreUtils.isEmpty(core)) {
            core.start(service, conversionIntent);
        }
    }
}
