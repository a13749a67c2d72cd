/*
 * Keeps one app-wide WebSocket connection in static state. connect stores the URL and heartbeat
 * payload, opens a socket through WebSocketFactory if none exists for that URL, and installs a
 * listener. On open, the listener restarts a three-second heartbeat and dispatches an app event.
 * Each incoming binary frame is dispatched as base64 at once while the app is in the foreground;
 * otherwise it goes into pendingMessages, which foregroundListener replays later. Closing, failure
 * and disconnect stop the heartbeat and drop queued frames, and disconnect also clears serverUrl,
 * so getConnection then returns null.
 */
package com.pelraria.busniess.handsgo.manager;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.base.ActivityLifecycleMonitor;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class WebSocketManager {

    /**
     * URL of the current connection; null before connect and after disconnect, and every
     * connection lookup is keyed by it.
     */
    public static String serverUrl;
    /**
     * Base64 text that is decoded and sent as each heartbeat frame.
     */
    public static String heartbeatPayload;
    /**
     * Base64 frames received in the background, in arrival order; created on the first such frame,
     * and added to or flushed only under the class lock.
     */
    public static LinkedList<String> pendingMessages;

    /**
     * The running heartbeat timer; null or unsubscribed means no heartbeat is active.
     */
    private static Subscription heartbeatSubscription;

    /** 当前活动的链接 */
    public static WebSocketConnection getConnection() {
        // Returns null only when serverUrl is unset; otherwise asks the factory's
        // getOrCreateSocket for that URL.
        if (serverUrl != null) {
            return WebSocketFactory.getInstance().getOrCreateSocket(serverUrl);
        }
        return null;
    }

    /**
     * Sends binary data on the current connection and returns whether it was accepted, or false
     * when there is no connection; the data is logged as base64.
     */
    public static boolean send2(ByteString text) {
        boolean sent = false;
        if (getConnection() != null) {
            sent = getConnection().sendBytes(text);
        }

        LogUtil.debug("发送消息（url:" + serverUrl + "）-->send(" +sent+ "):{text:" + text.base64() + "}");

        return sent;
    }

    public static void connect(String url, String payload) {
        // Returns early for a null URL or an invalid account session, leaving serverUrl, the
        // payload and the listener as they were.
        if (url == null) {
            return;
        }
        LogUtil.debug("游戏 startWebService="+serverUrl + " isOnLine="+ AccountManager.getInstance(AppContext.getContext()).isSessionValid());

        if (!AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            return;
        }
        serverUrl = url;
        ActivityLifecycleMonitor.addForegroundListener(foregroundListener);

        LogUtil.debug("游戏 startWebService="+serverUrl);

        heartbeatPayload = payload;

        LogUtil.debug("游戏 startWebService WebSocketFactory="+ JsonUtils.join(WebSocketFactory.getInstance().getSockets().keySet()));

        // 检查套接字
        LogUtil.debug("游戏 startWebService");
        // connect2 runs only when the factory has no socket for this URL, so an existing socket is
        // reused without reconnecting.
        if (WebSocketFactory.getInstance().getSocket(serverUrl) == null) {
            getConnection().connect2();
            LogUtil.debug("游戏 startWebService connect");
        }

        // Every successful connect call installs a new listener on the connection.
        getConnection().setListener(new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LogUtil.debug("游戏 onOpen=连接成功111");
                super.onOpen(webSocket, response);
                // A newly opened connection discards frames queued before it.
                if (pendingMessages != null) {
                    pendingMessages.clear();
                }

                // 开启心跳
                stopHeartbeat();
                startHeartbeat();

                // 通知
                AppEvent evt = new AppEvent();
                evt.setType(50);
                AppChangeNotifier.getInstance().dispatch(evt);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString text) {
                super.onMessage(webSocket, text);
                LogUtil.debug("游戏 onMessage=" + text.base64());

                // In the background, frames are queued under the class lock that flushPending also
                // holds, so a frame cannot be added while the queue is being copied.
                if (ActivityLifecycleMonitor.isForeground()) {
                    // 通知
                    AppEvent evt = new AppEvent();
                    evt.setType(37);
                    evt.setData(text.base64());
                    AppChangeNotifier.getInstance().dispatch(evt);
                } else {
                    synchronized (WebSocketManager.class) {
                        if (pendingMessages == null) {
                            pendingMessages = new LinkedList<>();
                        }
                        pendingMessages.add(text.base64());
                    }
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtil.debug("游戏 onClosed=" + reason);

                stopHeartbeat();
                if (pendingMessages != null) {
                    pendingMessages.clear();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtil.debug("游戏 onClosing=" + reason);

                // Unlike onClosed, onClosing also dispatches an event of type 58, the same type
                // onFailure sends.
                stopHeartbeat();
                if (pendingMessages != null) {
                    pendingMessages.clear();
                }

                // 通知
                AppEvent evt = new AppEvent();
                evt.setType(58);
                AppChangeNotifier.getInstance().dispatch(evt);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtil.debug("游戏 onFailure=" + t.getMessage());

                stopHeartbeat();
                if (pendingMessages != null) {
                    pendingMessages.clear();
                }

                // 通知
                AppEvent evt = new AppEvent();
                evt.setType(58);
                AppChangeNotifier.getInstance().dispatch(evt);
            }

        });
    }

    private static void startHeartbeat() {
        // Scheduling is posted to the main thread, so the subscription check and assignment in
        // scheduleHeartbeat run there and not on the calling thread.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduleHeartbeat();
            }
        });
    }

    private static void scheduleHeartbeat() {
        try {

            // A timer starts only if the connection exists and reports Open and no subscription is
            // active, so repeated calls start at most one.
            if (getConnection() == null || getConnection().getStatus() != ConnectStatus.Open) {
                return;
            }

            if (heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
                return;
            }

            // interval emits 0, 1, 2, … every 3000 ms, first 3 s after subscribing;
            // onBackpressureDrop discards ticks the IO observer cannot take, so slow sends do not
            // pile up. Each tick decodes heartbeatPayload from base64 and sends it.
            heartbeatSubscription = Observable.interval(3000L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(Schedulers.io()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Long o) {
                    sendHeartbeat(o);
                }

                public void sendHeartbeat(Long t) {
                    send2(ByteString.decodeBase64(heartbeatPayload));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void stopHeartbeat() {
        try {
            // Unsubscribing ends the interval; the field keeps the unsubscribed object, which
            // scheduleHeartbeat treats as not running.
            if (heartbeatSubscription != null) {
                heartbeatSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void disconnect() {
        LogUtil.debug("stopWebService");
            // The queue is cleared and the heartbeat stopped before the socket is cancelled, and
            // the factory entry is removed while serverUrl still names it; only then is serverUrl
            // nulled.
            if (pendingMessages != null) {
                pendingMessages.clear();
            }

            // 关闭心跳
            stopHeartbeat();

            // 关闭WebSocket
            if (getConnection() != null) {
                getConnection().cancel2();
            }
            WebSocketFactory.getInstance().removeSocket(serverUrl);

            serverUrl = null;

            ActivityLifecycleMonitor.removeForegroundListener(foregroundListener);
    }

    /**
     * Replays frames queued in the background when the app returns to the foreground, with the
     * flush posted to the main thread.
     */
    public static ActivityLifecycleMonitor.ForegroundListener foregroundListener = new ActivityLifecycleMonitor.ForegroundListener() {
        @Override
        public void onForeground() {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    flushPending();
                }
            });
        }

        @Override
        public void onBackground() {
        }

        private void flushPending() {
            try {
                LinkedList<String> messages = null;
                synchronized (WebSocketManager.class) {
                    // Nothing is flushed while there is no connection; queued frames stay until
                    // the next foreground event or until a socket callback clears them.
                    if (pendingMessages != null
                            && pendingMessages.size() > 0
                            && getConnection() != null) {
                        // The queue is copied and cleared together under the lock, so messages
                        // added meanwhile are neither lost nor met while iterating.
                        messages = new LinkedList<>(pendingMessages);
                        pendingMessages.clear();
                    }
                }
                if (messages != null) {
                    // Each frame is replayed, in arrival order, as the same type-37 event that
                    // onMessage dispatches in the foreground.
                    for (String message : messages) {
                        // 通知
                        AppEvent evt = new AppEvent();
                        evt.setType(37);
                        evt.setData(message);
                        AppChangeNotifier.getInstance().dispatch(evt);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
