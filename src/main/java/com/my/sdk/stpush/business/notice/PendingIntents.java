/*
 * Builds the PendingIntents that push notifications attach. The click intent opens STPushActivity
 * with the converted message as extras. Three broadcasts drive the download controls, each with
 * its own action, this app's package and the Msg under "msg". Request codes come from uptime in
 * milliseconds, so two calls in the same millisecond share a code. FLAG_UPDATE_CURRENT then
 * refreshes the earlier intent's extras when the intents are otherwise equal.
 */
package com.my.sdk.stpush.business.notice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MessageConverter;
import com.my.sdk.stpush.common.inner.MessageFinder;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;

public final class PendingIntents {

    /**
     * Prefix shared by the three download actions; a receiver must register these exact strings to
     * get the broadcasts.
     */
    private final static String ACTION_PREFIX = "com.my.sdk.stpush.";

    /**
     * Key under which the Msg travels in the download broadcasts.
     */
    public final static String EXTRA_MSG = "msg";

    public static final String ACTION_DOWNLOAD_PAUSE = ACTION_PREFIX + "action.down_load_pause";

    public static final String ACTION_DOWNLOAD_START = ACTION_PREFIX + "action.down_load_start";

    public static final String ACTION_DOWNLOAD_INSTALL = ACTION_PREFIX + "action.down_load_install";


    public static PendingIntent createClickIntent(Context context, Msg msg) {
        // The int cast keeps the low 32 bits, so after about 24.8 days of uptime (2^31 ms) the
        // code wraps negative; nearby calls still get distinct codes.
        int requestCode = (int) SystemClock.uptimeMillis();

        if (CoreUtils.isEmpty(context)) {
            return null;
        }
        if (CoreUtils.isEmpty(msg)) {
            return null;
        }
        Intent intent = createDetailIntent(context, msg);
        if (CoreUtils.isEmpty(intent)) {
            return null;
        }
        // FLAG_IMMUTABLE stops the holder of the PendingIntent from filling in or changing the
        // intent.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static Intent createDetailIntent(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context)) {
            return null;
        }
        if (CoreUtils.isEmpty(msg)) {
            return null;
        }
        // Returns null unless the Msg parses as an STNotificationMessage. createClickIntent then
        // returns null and the show methods post nothing.
        BaseMessage baseMessage = MessageFinder.parse(msg, STNotificationMessage.class);
        if (CoreUtils.isEmpty(baseMessage)) {
            return null;
        }
        if (!(baseMessage instanceof STNotificationMessage)) {
            return null;
        }

        Intent intent = new Intent();
        // The component is explicit and in this app's package. The extras come from
        // MessageConverter.fromMsg, the same conversion sendSilentNotice uses.
        intent.setClassName(context.getPackageName(), STPushActivity.class.getName());
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentExtras.putExtras(intent, MessageConverter.fromMsg(msg, baseMessage));
        return intent;
    }

    /**
     * The pause, start and install builders differ only in action. msg is not checked, so a null
     * Msg is still put as the extra.
     */
    public static PendingIntent createPauseIntent(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context)) {
            return null;
        }
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(ACTION_DOWNLOAD_PAUSE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createStartIntent(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context)) {
            return null;
        }
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(ACTION_DOWNLOAD_START);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createInstallIntent(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context)) {
            return null;
        }
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(ACTION_DOWNLOAD_INSTALL);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
