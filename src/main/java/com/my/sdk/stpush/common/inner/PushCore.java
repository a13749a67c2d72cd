package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.stpush.common.util.PushSettings;

/**
 * The SDK's process-wide state: its context, the app key and the client id it was given; and the
 * way from the core into the command handler.
 */
public final class PushCore {

    private static PushCore instance;
    private Context context;

    private PushCore() {
    }

    /**
     * Created on first call, under the class lock, so threads share one instance.
     */
    public static synchronized PushCore getInstance() {
        if (instance == null) {
            instance = new PushCore();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first non-null context is kept, as its application context, so no screen is
        // held afterwards.
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Unlike init, this stores the context as given, null included, and replaces any earlier one.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * These accessors use the context passed in, not the stored one.
     */
    public String getSavedAppKey(Context context) {
        return PushSettings.getSetting(context, PushSettings.KEY_CACHED_APP_KEY);
    }

    public void saveAppKey(Context context, String appKey) {
        PushSettings.putSetting(context, PushSettings.KEY_CACHED_APP_KEY, appKey);
    }

    public String getClientId(Context context) {
        return PushSettings.getSetting(context, PushSettings.KEY_CID);
    }

    public void saveClientId(Context context, String clientId) {
        PushSettings.putSetting(context, PushSettings.KEY_CID, clientId);
    }

    /**
     * The id the push server knows this device by: its client id.
     */
    public String getCoreDeviceId(Context context) {
        // The device id and the client id are the same value.
        return getClientId(context);
    }

    /**
     * Runs a tag, alias or switch command sent by STPushManager.
     */
    public void dispatchAction(Context context, Intent intent, Bundle bundle, String action) {
        PushCommandHandler.getInstance().dispatchAction(context, intent, bundle, action);
    }
}
