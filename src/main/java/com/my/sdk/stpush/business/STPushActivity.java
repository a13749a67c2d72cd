/*
 * Invisible relay activity: each launch or new intent goes through handleIntent, which converts
 * the incoming intent with IntentExtras.getDelegate, dispatches the result with the application
 * context and then finishes, so the activity never stays on screen.
 */
package com.my.sdk.stpush.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.PushSettings;

/**
 * desc: The middle of jumping-Activity
 */
public class STPushActivity extends FragmentActivity {
    private static final String TAG = "STLOG_STPushActivity ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            Log.e(TAG,
                    "receiveMessageNeedWeak " + PushSettings.isNeedWakeUpApp(this));
            Intent conversionIntent = IntentExtras.getDelegate(intent);
            IntentExtras.dispatch(getApplicationContext(), conversionIntent);
        } catch (Exception e) {
        }
        // finish runs even when conversion or dispatch throws, so a bad intent still closes the
        // activity.
        finish();
    }
}
