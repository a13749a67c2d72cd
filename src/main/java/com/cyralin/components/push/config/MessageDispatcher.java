/*
 * Fans push events out to the registered PushHandler objects. Each dispatch method checks its
 * inputs, then walks the shared copy-on-write handler list in order, skipping null entries and
 * calling the matching handler method. A single lazily created instance holds the list, the last
 * foreground registration token and a Gson-backed ValueProvider that turns pushed JSON text into
 * objects. Token updates are the only dispatch that changes state, and a foreground update stores
 * the token before any handler is told.
 */
package com.cyralin.components.push.config;

import android.content.Context;

import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.core_framework.util.lang.StringUtils;
import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.business.NotificationMsg;
import com.cyralin.components.push.callback.PushHandler;
import com.cyralin.components.push.callback.ResultCallback2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageDispatcher {

    /**
     * Parses a pushed payload into the class asked for (JSON).
     */
    private ValueProvider listener = new ValueProvider() {
        @Override
        public <T> T get(String key, Class<T> cls) {
            // The key argument is parsed as JSON text, not looked up, and a new Gson is created on
            // every call.
            return new com.google.gson.Gson().fromJson(key, cls);
        }
    };

    private static MessageDispatcher instance;

    private MessageDispatcher() {}

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing first callers from each
     * creating one.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Copy-on-write, so adding or removing handlers while a dispatch runs does not throw
     * ConcurrentModificationException; each get reads the list as it stands at that moment.
     */
    private CopyOnWriteArrayList<PushHandler> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set to true, together with token, only by a foreground token update, and never reset to
     * false in this class.
     */
    private AtomicBoolean tokenRegistered = new AtomicBoolean(false);

    private String token;

    public void dispatchPenetrateMessage(Context context, STPenetrateMessage message, String errorMsg) {
        // Penetrate and arrival events are forwarded even when the message itself is empty; only
        // an empty handler list stops them.
        if (Utils.isEmpty(listeners)) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PushHandler listener = listeners.get(i);
            if (listener != null) {
                listener.onPenetrateMessage(context, message, errorMsg);
            }
        }
    }

    public void dispatchNotificationArrived(Context context, NotificationMsg msg) {
        if (Utils.isEmpty(listeners)) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PushHandler listener = listeners.get(i);
            if (listener != null) {
                listener.onNotificationArrived(context, msg);
            }
        }
    }

    public void dispatchNotificationShown(Context context, NotificationMsg m, boolean isDefaultShow) {
        // Unlike an arrival, a shown or opened event is dropped when the message is empty.
        if (Utils.isEmpty(listeners) || Utils.isEmpty(m)) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PushHandler listener = listeners.get(i);
            if (listener != null) {
                listener.onNotificationShown(context, m, isDefaultShow);
            }
        }
    }

    public void dispatchNotificationOpened(Context context, NotificationMsg msg) {
        if (Utils.isEmpty(listeners) || Utils.isEmpty(msg)) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PushHandler listener = listeners.get(i);
            if (listener != null) {
                listener.onNotificationOpened(context, msg);
            }
        }
    }

    public void dispatchTokenUpdate(Context context, boolean foreground, String platformName, String registrationToken) {
        if (Utils.isEmpty(listeners) || Utils.trimToEmptyNull(registrationToken)) {
            return;
        }
        // Background updates are still broadcast but do not overwrite the stored token.
        if (foreground) {
            this.token = registrationToken;
            this.tokenRegistered.set(true);
        }
        for (int i = 0; i < listeners.size(); i++) {
            PushHandler listener = listeners.get(i);
            if (listener != null) {
                listener.onTokenUpdate(context, platformName, registrationToken);
            }
        }
    }

    public void dispatchNotificationRequest(Context context, String requestId, String msgId, boolean deleteMsg, ResultCallback2<NotificationMsg> resultCallback) {
        // Every handler receives the same resultCallback instance; a request with an empty
        // requestId or no callback reaches none of them.
        if (Utils.isEmpty(listeners) || StringUtils.isEmpty(requestId) || Utils.isEmpty(resultCallback)) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PushHandler listener = listeners.get(i);
            if (listener != null) {
                listener.onNotificationRequest(context, requestId, msgId, deleteMsg, resultCallback);
            }
        }
    }

    /**
     * Named getListener, but it returns the JSON ValueProvider, not a PushHandler.
     */
    public ValueProvider getListener() {
        return listener;
    }

}
