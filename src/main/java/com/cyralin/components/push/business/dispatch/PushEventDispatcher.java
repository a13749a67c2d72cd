/*
 * Forwards push events unchanged to the MessageDispatcher singleton and adds no logic of its own.
 * The events are pass-through messages, notification arrival, display and opening, token updates
 * and notification requests. Callers get one shared instance from getInstance and may call the
 * dispatch methods in any order. Each call passes the same arguments straight through, so
 * ordering, threading and null handling are all decided inside MessageDispatcher.
 */
package com.cyralin.components.push.business.dispatch;

import android.content.Context;

import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.cyralin.components.push.business.NotificationMsg;
import com.cyralin.components.push.config.MessageDispatcher;
import com.cyralin.components.push.callback.ResultCallback2;

/**
 * 功能描述: 推送事件分发器
 */
public class PushEventDispatcher {
    private static PushEventDispatcher instance = null;

    private PushEventDispatcher() {
    }

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    public static PushEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (PushEventDispatcher.class) {
                if (instance == null) {
                    instance = new PushEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 收到透传消息
     */
    public void dispatchPenetrateMessage(Context context, STPenetrateMessage penetrateMessage, String comeFrom) {
        MessageDispatcher.getInstance().dispatchPenetrateMessage(context, penetrateMessage, comeFrom);
    }

    /**
     * 显示通知
     */
    public void dispatchNotificationArrived(Context context, NotificationMsg notificationInfo) {
        MessageDispatcher.getInstance().dispatchNotificationArrived(context, notificationInfo);
    }

    /**
     * 显示通知
     */
    public void dispatchNotificationShown(Context context, NotificationMsg notificationInfo, boolean haveClick) {
        // haveClick is passed through as given, with no check or default applied here.
        MessageDispatcher.getInstance().dispatchNotificationShown(context, notificationInfo, haveClick);
    }

    /**
     * 取消通知
     */
    public void dispatchNotificationOpened(Context context, NotificationMsg notificationInfo) {
        MessageDispatcher.getInstance().dispatchNotificationOpened(context, notificationInfo);
    }

    /**
     * 注册push SDK
     *
     * @param isSuccess 是否成功
     */
    public void dispatchTokenUpdate(final Context context, boolean isSuccess, final String token, final String tag) {
        // token and tag are forwarded even when isSuccess is false, so the receiver must check the
        // flag before trusting the token.
        MessageDispatcher.getInstance().dispatchTokenUpdate(context, isSuccess, token, tag);
    }

    /**
     * 请求推送
     */
    public void dispatchNotificationRequest(Context context, String regid, String tpuserid, boolean isAvallble, ResultCallback2<NotificationMsg> callback) {
        // The callback is handed over unchanged, so MessageDispatcher decides when, and whether, a
        // NotificationMsg is delivered to it.
        MessageDispatcher.getInstance().dispatchNotificationRequest(context, regid, tpuserid, isAvallble, callback);
    }

}
