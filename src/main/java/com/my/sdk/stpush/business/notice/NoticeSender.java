/*
 * Converts a push Msg into public message objects, hands them to MessageDispatcher, and handles
 * notification taps. The Msg-based senders parse the Msg with MessageFinder and drop it when
 * parsing yields nothing. The notice and penetrate senders also drop results of the wrong subtype,
 * then convert with the matching MessageConverter method and dispatch. onNoticeClicked reads the
 * tapped Msg from the bundle, reports it and lets NoticeNotifier handle the click. It may then
 * pass the rest of the bundle to a service whose class name is stored in PushSettings.
 */
package com.my.sdk.stpush.business.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.business.core.MessageTracker;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MessageConverter;
import com.my.sdk.stpush.common.inner.MessageFinder;
import com.my.sdk.stpush.common.util.ComponentUtils;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

public final class NoticeSender {

    /**
     * msgClazz and params go straight to MessageFinder.parse. Unlike the typed senders, the result
     * is not checked against a subtype before fromCustom.
     */
    public static void sendMessage(Context context, Msg msg, Class msgClazz, Object... params) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg) || CoreUtils.isEmpty(msgClazz)) {
            return;
        }
        BaseMessage baseMessage = MessageFinder.parse(msg, msgClazz, params);
        if (CoreUtils.isEmpty(baseMessage)) {
            return;
        }
        MessageDispatcher.dispatch(context, MessageConverter.fromCustom(baseMessage));
    }


    /**
     * Raw text skips parsing entirely; content that trimToEmptyNull flags is dropped.
     */
    public static void sendRaw(Context context, String content) {
        if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(content)) {
            return;
        }
        MessageDispatcher.dispatch(context, MessageConverter.fromRaw(content));
    }


    public static void sendNotice(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg)) {
            return;
        }
        BaseMessage baseMessage = MessageFinder.parse(msg, STNotificationMessage.class);
        if (CoreUtils.isEmpty(baseMessage)) {
            return;
        }
        if (!(baseMessage instanceof STNotificationMessage)) {
            return;
        }
        MessageDispatcher.dispatch(context, MessageConverter.fromNotification(baseMessage));
    }

    public static void sendSilentNotice(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg)) {
            return;
        }
        BaseMessage baseMessage = MessageFinder.parse(msg, STNotificationMessage.class);
        if (CoreUtils.isEmpty(baseMessage)) {
            return;
        }
        if (!(baseMessage instanceof STNotificationMessage)) {
            return;
        }
        // Silent notices are converted from both the original Msg and the parsed message, and go
        // through dispatchSilent instead of dispatch.
        MessageDispatcher.dispatchSilent(context, MessageConverter.fromMsg(msg, baseMessage));
    }

    public static void sendPenetrate(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg)) {
            return;
        }
        BaseMessage baseMessage = MessageFinder.parse(msg, STPenetrateMessage.class);
        if (CoreUtils.isEmpty(baseMessage)) {
            return;
        }
        if (!(baseMessage instanceof STPenetrateMessage)) {
            return;
        }
        MessageDispatcher.dispatch(context, MessageConverter.fromPenetrate(baseMessage));
    }


    public static void onNoticeClicked(Context context, Bundle bundle) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(bundle)) {
            return;
        }
        Msg msg = bundle.getParcelable("stpkpi_notification_clicked_inner");
        if (CoreUtils.isEmpty(msg)) {
            return;
        }
        // The tap is reported with code "3" before it is handled; code "2" is used when a
        // notification is shown.
        MessageTracker.report("3", msg);
        NoticeNotifier.handleClick(context, msg);
        // Removing the Msg entry means the bundle forwarded to the service carries only the
        // remaining extras.
        bundle.remove("stpkpi_notification_clicked_inner");
        // Types 5 and 6 skip the service hand-off; every other type, including unknown ones, is
        // forwarded.
        if (5 != msg.getType() && 6 != msg.getType()) {
            launchService(context, bundle);
        }
    }


    public static void launchService(Context context, Bundle bundle) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(bundle)) {
            return;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            if (CoreUtils.isEmpty(applicationContext)) {
                return;
            }
            // Nothing is started if the stored class name is blank or ComponentUtils reports it
            // unregistered. Any failure from startService is swallowed.
            String stpUpisn = PushSettings.getStpUpisn(applicationContext);
            if (CoreUtils.trimToEmptyNull(stpUpisn)) {
                return;
            }
            if (!ComponentUtils.isServiceRegisteredByName(applicationContext, stpUpisn)) {
                return;
            }
            Intent intent = new Intent();
            // Both class and package are set to this app, so the intent is explicit and stays
            // inside it.
            intent.setClassName(applicationContext.getPackageName(), stpUpisn);
            intent.setPackage(applicationContext.getPackageName());
            IntentExtras.putExtras(intent, bundle);
            applicationContext.startService(intent);
        } catch (Throwable ignored) {
        }
    }


}
