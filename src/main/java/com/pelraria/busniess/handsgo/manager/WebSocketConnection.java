/*
 * Keeps one OkHttp WebSocket to a fixed URL and re-establishes it after failures. The instance is
 * its own OkHttp listener, so every callback first updates the status field here and is then
 * passed on to the single outer listener given by setListener. Reconnection is driven by
 * scheduleResetConnect, which posts at most one delayed reconnect at a time to the main thread.
 * connect2 must run first to create the socket whose request later reconnects reuse, and
 * setListener must run too, because reconnect does nothing without a listener. App change
 * notifications received while a listener is attached can also trigger a reset.
 */
package com.pelraria.busniess.handsgo.manager;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketConnection extends WebSocketListener implements Observer {
    private final OkHttpClient httpClient;
    private final String url;
    private ConnectStatus status;
    private WebSocket webSocket;
    private WebSocketListener listener;
    /**
     * Nonzero while a delayed reset is queued and zero otherwise; it works as the debounce flag
     * checked in scheduleResetConnect and cleared in finishReset.
     */
    public long pendingResetDelay;

    public ConnectStatus getStatus() {
        return status;
    }


    public WebSocketConnection(String url) {
        this.url = url;
        // OkHttp's own retry is off, so recovery after a failure comes only from the reset
        // scheduling in this class; all three timeouts use timeoutSeconds.
        this.httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(false).connectTimeout(timeoutSeconds, TimeUnit.SECONDS).writeTimeout(timeoutSeconds, TimeUnit.SECONDS).readTimeout(timeoutSeconds, TimeUnit.SECONDS).build();

    }


    /**
     * Although declared below the constructor, this initializer runs before the constructor body,
     * so the client is built with 20 seconds.
     */
    long timeoutSeconds = 20;

    /**
     * 为该url建立WebSocket连接
     */
    public void connect2() {
        Request request = new Request.Builder().url(url).build();
        // Passing this as the listener routes every socket callback through the overrides below.
        webSocket = httpClient.newWebSocket(request, this);
        status = ConnectStatus.Connecting;
        LogUtil.debug("" + url + ":" + status + "）-->connect()");
    }

    /**
     * 用原来的请求重新建立连接
     */
    public synchronized void reconnect() {
        LogUtil.debug("" + url + ":" + status + "）-->reConnect()");
        // A socket and request must already exist from connect2, and a listener must be set, so
        // nothing happens after cancel2 has detached. Skipping Connecting and Open keeps a second
        // socket from being opened beside a live one.
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext()) && webSocket != null && listener != null && (status != ConnectStatus.Connecting && status != ConnectStatus.Open)) {
            try {
                // The old socket object is replaced, so its later onClosed or onFailure calls fail
                // the identity checks and are ignored.
                webSocket = httpClient.newWebSocket(webSocket.request(), this);
                LogUtil.debug("" + url + ":" + status + "）-->reConnect()");
                status = ConnectStatus.Connecting;
            } catch (Exception e) {
                LogUtil.debug("" + url + ":" + status + "）-->reConnect() Exception=" + e.getMessage());

                e.printStackTrace();
            }
        }
    }

    public synchronized void resetConnectSoon() {
        scheduleResetConnect(DEFAULT_RECONNECT_DELAY);
    }

    public synchronized void scheduleResetConnect(long delay) {
        LogUtil.debug("" + url + ":" + status + "）postResetConnect");
        // While a reset is pending, further calls are dropped even if their delay differs; with no
        // network nothing is scheduled and the flag stays zero.
        if (pendingResetDelay == 0 && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            pendingResetDelay = delay;
            MainHandler.getInstance().postDelayed(() -> {
                finishReset();
            }, delay);
        }
    }


    private final static long DEFAULT_RECONNECT_DELAY = 1000;

    private void finishReset() {
        // The flag is cleared only after reconnect returns, so calls made before then are dropped
        // instead of stacked.
        reconnect();
        pendingResetDelay = 0;
    }

    public boolean sendText(String text) {
        boolean b = false;
        try {
            if (webSocket != null && getStatus() == ConnectStatus.Open) {
                // The text goes out as a binary frame of its platform default charset bytes, not
                // as a text frame.
                b = webSocket.send(ByteString.of(text.getBytes()));
            }
            LogUtil.debug("" + url + ":" + status + "）-->send(" + b + "):{text:" + text + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unsent message schedules a reset one second later unless a connection attempt is
        // already under way; for example, with status Closed, send returns false, a reset is
        // posted and reconnect opens a new socket.
        if (!b && status != ConnectStatus.Connecting) {
            resetConnectSoon();
        }
        return b;
    }

    public boolean sendBytes(ByteString text) {
        boolean b = false;
        try {

            if (webSocket != null && getStatus() == ConnectStatus.Open) {
                b = webSocket.send(text);
            }
            LogUtil.debug("" + url + ":" + status + "）-->send(" + b + "):{text:" + text + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!b && status != ConnectStatus.Connecting) {
            resetConnectSoon();
        }
        return b;
    }

    /**
     * 取消当前request。
     */

    public void cancel2() {
        if (webSocket != null) {
            LogUtil.debug("" + url + "）-->cancel()");
            // OkHttp's cancel drops the connection at once without a close handshake.
            webSocket.cancel();
        }
        // Dropping the listener and the observer stops forwarding and blocks any later reconnect.
        detach();
    }


    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        LogUtil.debug("" + url + "）<--onOpen");
        // Only this sets Open, the one status in which sendText and sendBytes actually send.
        status = ConnectStatus.Open;
        WebSocketListener listener = this.listener;
        if (listener != null) {
            listener.onOpen(webSocket, response);
        }
    }


    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        LogUtil.debug("" + url + "）<--onMessage(String):" + text);
        WebSocketListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(webSocket, text);
        }
    }


    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        LogUtil.debug("" + url + "）<--onMessage(ByteString):" + bytes.utf8());
        WebSocketListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(webSocket, bytes);
        }
    }


    // 连接正在关闭
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        // Closing does not block reconnect's status check, so the reset posted below can go ahead.
        status = ConnectStatus.Closing;
        LogUtil.debug("" + url + "）<--onClosing:{code" + code + ",reason" + reason + "}");
        WebSocketListener listener = this.listener;
        if (listener != null) {
            listener.onClosing(webSocket, code, reason);
            // A reset is scheduled only while a listener is attached.
            resetConnectSoon();

        }
    }

    // 连接已关闭
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        // a socket that a reconnect has replaced
        if (webSocket != this.webSocket) {
            return;
        }
        LogUtil.debug("" + url + "）<--onClosed:{code:" + code + ",reason:" + reason + "}");
        status = ConnectStatus.Closed;
        WebSocketListener listener = this.listener;
        if (listener != null) {
            listener.onClosed(webSocket, code, reason);
        }
    }


    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        if (webSocket != this.webSocket) {
            return;
        }
        LogUtil.debug("" + url + "）<--onFailure:{Throwable=" + t.getMessage() + "}");
        t.printStackTrace();
        // Canceled, like Closing and Closed, lets a later reconnect through.
        status = ConnectStatus.Canceled;
        WebSocketListener listener = this.listener;
        if (listener != null) {
            listener.onFailure(webSocket, t, response);
            resetConnectSoon();
        }

    }


    public void setListener(WebSocketListener listener) {
        this.listener = listener;
        // java.util.Observable ignores a repeated addObserver of the same object, so calling this
        // more than once registers only once.
        AppChangeNotifier.getInstance().addObserver(this);

    }

    public void detach() {
        listener = null;
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every notification argument is an AppEvent; any other type throws
        // ClassCastException here. Only type 1 events with network available schedule a reset.
        AppEvent event = (AppEvent) arg;
        if (event.getType() == 1) {
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                resetConnectSoon();
            }
        }
    }
}
