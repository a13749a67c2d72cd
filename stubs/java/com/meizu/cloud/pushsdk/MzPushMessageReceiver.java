// Stand-in for Meizu push (not served): the receiver Meizu's push service delivers to.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    /**
     * The extra of a Meizu intent that carries a pass-through message.
     */
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        onHandleIntent(context, intent);
    }

    /**
     * A Meizu intent arrived: a message in it goes to onMessage.
     */
    public void onHandleIntent(Context context, Intent intent) {
        if (intent != null && intent.getStringExtra(EXTRA_MESSAGE) != null) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
        }
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onMessage(Context context, String message) {
    }

    public void onMessage(Context context, Intent intent) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }
}
