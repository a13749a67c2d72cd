package com.my.sdk.stpush.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.my.sdk.stpush.business.CoreLoader;
import com.my.sdk.stpush.business.STPushService;
import com.my.sdk.stpush.common.inner.MessageConverter;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Carries bundles to the push service, and answers the state checks the SDK makes on the way.
 */
public final class IntentExtras {

    private IntentExtras() {
    }

    /**
     * True once the push service has loaded the core in this process.
     */
    public static boolean isInitialized(Context context) {
        // Checks only this process's CoreLoader; the context is not read.
        return CoreLoader.getInstance().getCore() != null;
    }

    /**
     * Starts the push service with the bundle.
     */
    public static void send(Context context, Bundle bundle) {
        Intent intent = new Intent(context, STPushService.class);
        intent.putExtras(bundle);
        // On Android 8 and later startService throws IllegalStateException while the app is in the
        // background.
        context.startService(intent);
    }

    public static Bundle getBundle(Intent intent) {
        // A null intent gives null rather than throwing.
        return intent == null ? null : intent.getExtras();
    }

    public static void putExtras(Intent intent, Bundle bundle) {
        intent.putExtras(bundle);
    }

    /**
     * The command for the push service that a screen's intent carries (a tapped notification or a
     * tapped vendor notification).
     */
    public static Intent getDelegate(Intent intent) {
        // Copies every extra of the screen's intent, then sets KEY_ACTION last, so ACTION_ACTIVITY
        // replaces any action the extras held.
        Intent delegate = new Intent();
        if (intent != null && intent.getExtras() != null) {
            delegate.putExtras(intent.getExtras());
        }
        delegate.putExtra(MessageConverter.KEY_ACTION, MessageConverter.ACTION_ACTIVITY);
        return delegate;
    }

    /**
     * Starts the push service with the intent.
     */
    public static void dispatch(Context context, Intent intent) {
        // setClass replaces any component the intent named, so it always goes to STPushService.
        intent.setClass(context, STPushService.class);
        context.startService(intent);
    }

    public static void dispatchMsg(Context context, Bundle bundle) {
        send(context, bundle);
    }

    public static ArrayList toList(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        // A null array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * The device is idle (doze): network requests wait.
     */
    public static boolean isDoze(Context context) {
        // isDeviceIdleMode exists only from API 23, so older devices never count as dozing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isDeviceIdleMode();
    }

    /**
     * Push was switched off for this device.
     */
    public static boolean isPushBlocked(Context context) {
        return !PushSettings.isPushSwitchOn(context);
    }
}
