/*
 * Runs one websocket session against the current url, dispatches server pushes as AppEvents, and
 * routes replies to callbacks registered by WebSocketRequests. startWebService records the url and
 * installs a listener: on open it restarts a 3-second heartbeat and sends account info, and on
 * close, closing or failure it stops the heartbeat. Incoming binary frames are parsed as JSON;
 * known push types become AppEvents, and any other type is matched to a waiting callback by
 * subtracting one. The static url, callbacks, callbackTimes and heartbeat fields are shared with
 * WebSocketRequests and the listener, and stopWebService clears them in a fixed order.
 */
package com.pelraria.busniess.handsgo.manager;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.busniess.handsgo.bean.CommonInstructionsBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationPushBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationRuleBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationSuccessBean;
import com.pelraria.busniess.handsgo.bean.DuelHallBean;
import com.pelraria.busniess.handsgo.bean.FastMatchSuccessBean;
import com.pelraria.busniess.handsgo.bean.GameLoginBean;
import com.pelraria.busniess.handsgo.bean.RoomIdBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class WebSocketManager2 {

    /**
     * Default reply timeout used by WebSocketRequests.registerCallback; fast match waits six times
     * this, 180000 ms at the default.
     */
    public static long timeoutMillis = 30000;
    /**
     * Both the server address and the key into WebSocketFactory; null means no service is running,
     * and then getSocket returns null.
     */
    public static String url;

    //记录类型和请求回调
    public final static ConcurrentHashMap<Integer,
            SoftReference<TypeCallback>> callbacks = new ConcurrentHashMap<>();
    //记录类型和当前请求时间
    public final static ConcurrentHashMap<Integer, Long> callbackTimes = new ConcurrentHashMap<>();

    /**
     * Held so scheduleHeartbeat can tell whether a ticker is already running and stopHeartbeat can
     * end it.
     */
    private static Subscription heartbeat;

    /**
     * Has a side effect: when url is set but no connection is stored under it, a new one is
     * created and registered in the factory.
     */
    public static WebSocketConnection getSocket() {
        if (url != null) {
            return WebSocketFactory.getInstance().getOrCreateSocket(url);
        }
        return null;
    }

    /**
     * Returns false when no url is set, otherwise whatever sendText reports; callers pass this to
     * registerCallback so a failed send reports at once instead of waiting for a timeout.
     */
    public static boolean send3(String text) {
        boolean isSuccess = false;
        if(getSocket()!= null){
            isSuccess = getSocket().sendText(text);
        }
        LogUtil.debug("发送消息（url:" + url + "）-->send("
                + isSuccess + "):{text:" + text + "}");
        return isSuccess;
    }

    /**
     * Does nothing, not even storing url, unless the account session is valid.
     */
    public static void startWebService(String url) {
        LogUtil.debug("aaa startWebService isOnLine=" + AccountManager.getInstance(AppContext.getContext()).isSessionValid());
        if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            // Stored before any getSocket call, because getSocket reads this field to find or
            // create the connection.
            WebSocketManager2.url = url;
            LogUtil.debug("aaa startWebService");
            LogUtil.debug("aaa startWebService WebSocketFactory=" + JsonUtils.toJsonString(WebSocketFactory.getInstance().getSockets().keySet()));
            // Checked through the factory rather than getSocket, since getSocket would create the
            // entry; connect2 therefore runs only for a connection that did not exist yet.
            if (WebSocketFactory.getInstance().getSocket(WebSocketManager2.url) == null) {
                getSocket().connect2();
                LogUtil.debug("startWebService connect");
            }
            // Replaces the listener on every call, including when the connection already existed.
            getSocket().setListener(new WebSocketListener() {

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    LogUtil.debug("aaa 连接成功111");
                    super.onOpen(webSocket, response);
                    // Stopping first leaves any old subscription unsubscribed, which
                    // scheduleHeartbeat needs before it will build a new ticker.
                    stopHeartbeat();
                    startHeartbeat();
                    // Sends type 20005 with the app's extra params right after each open.
                    WebSocketRequests.sendAccountInfo();
                }

                /**
                 * 如果是作为客户端，是可以接收二进制的数据和字符串数据的
                 * 二进制数据是ByteString类型
                 * 字符串数据是String类型
                 */
                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    // Only binary frames are handled; text frames reach the default no-op String
                    // overload of WebSocketListener.
                    super.onMessage(webSocket, bytes);
                    LogUtil.debug("aaa onMessage=" + bytes.utf8());
                    try {
                        // A body without "type" gives 0 from optInt and falls to the default
                        // branch; any parse or cast error is caught below and only printed.
                        JSONObject object = new JSONObject(bytes.utf8());
                        int type = object.optInt("type");
                        // Push types map to AppEvent types: 11001 to 41, 11005 to 48, 11006 to 47,
                        // 11008 to 49, 11014 to 42, 11015 to 43, 11016 to 44, 20006 to 46, 20007
                        // to 53, 30001 to 38. Events are dispatched directly from the listener's
                        // thread, not through MainHandler.
                        switch (type) {
                            // Unlike most push types, no code check is made here.
                            case 11001:
                                //匹配成功
                                FastMatchSuccessBean data1 = JsonUtils.fromJson(object.opt("data").toString(),
                                        new TypeToken<FastMatchSuccessBean>() {
                                        }.getType());
                                AppEvent event1 = new AppEvent();
                                event1.setType(41);
                                event1.setData(data1);
                                AppChangeNotifier.getInstance().dispatch(event1);
                                break;
                            case 11005:
                                //对弈开局，区房间号
                                int code11005 = object.optInt("code");
                                // Any code other than 1 drops the push with no event.
                                if (code11005 == 1) {
                                    RoomIdBean data11005 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<RoomIdBean>() {
                                            }.getType());
                                    AppEvent event11005 = new AppEvent();
                                    event11005.setType(48);
                                    event11005.setData(data11005);
                                    AppChangeNotifier.getInstance().dispatch(event11005);
                                }
                                break;
                            case 11006:
                                //游戏进行中收到的消息
                                int code11006 = object.optInt("code");
                                if (code11006 == 1) {
                                    CommonInstructionsBean.DataBean data11006 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<CommonInstructionsBean.DataBean>() {
                                            }.getType());

                                    // Only instructions whose actType equals cancelInviteType
                                    // become events; all other in-game messages are dropped here.
                                    if(data11006!=null&& DuelHallState.cancelInviteType.equals(data11006.actType)){
                                        AppEvent event11006=new AppEvent();
                                        event11006.setType(47);
                                        event11006.setData(data11006);
                                        AppChangeNotifier.getInstance().dispatch(event11006);
                                    }

                                }
                                break;
                            case 11008:
                                //人机对弈，区房间号
                                int code11008 = object.optInt("code");
                                if (code11008 == 1) {
                                    RoomIdBean data11008 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<RoomIdBean>() {
                                            }.getType());
                                    AppEvent event11008 = new AppEvent();
                                    event11008.setType(49);
                                    event11008.setData(data11008);
                                    AppChangeNotifier.getInstance().dispatch(event11008);
                                }
                                break;
                            case 11014:
                                //定向邀约发出
                                int code11014 = object.optInt("code");
                                if (code11014 == 1) {
                                    DirectedInvitationPushBean data11014 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<DirectedInvitationPushBean>() {
                                            }.getType());
                                    AppEvent event11014 = new AppEvent();
                                    event11014.setType(42);
                                    event11014.setData(data11014);
                                    AppChangeNotifier.getInstance().dispatch(event11014);
                                }

                                break;
                            case 11015:
                                int code11015 = object.optInt("code");
                                // Same pattern as 11014: parsed only when code is 1.
                                if (code11015 == 1) {
                                    DirectedInvitationSuccessBean data11015 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<DirectedInvitationSuccessBean>() {
                                            }.getType());
                                    AppEvent event11015 = new AppEvent();
                                    event11015.setType(43);
                                    event11015.setData(data11015);
                                    AppChangeNotifier.getInstance().dispatch(event11015);
                                }
                                break;
                            case 11016:
                                int code11016 = object.optInt("code");
                                // Same pattern: parsed and dispatched only when code is 1.
                                if (code11016 == 1) {
                                    DirectedInvitationRuleBean data11016 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<DirectedInvitationRuleBean>() {
                                            }.getType());
                                    AppEvent event11016 = new AppEvent();
                                    event11016.setType(44);
                                    event11016.setData(data11016);
                                    AppChangeNotifier.getInstance().dispatch(event11016);
                                }
                                break;
                            case 20006:
                                //游戏登录成功
                                int code20006 = object.optInt("code");
                                if (code20006 == 1) {
                                    GameLoginBean data20006 = JsonUtils.fromJson(object.opt("data").toString(),
                                            new TypeToken<GameLoginBean>() {
                                            }.getType());
                                    AppEvent event20006 = new AppEvent();
                                    event20006.setType(46);
                                    event20006.setData(data20006);
                                    AppChangeNotifier.getInstance().dispatch(event20006);
                                }
                                break;
                            // Carries no data; only the event type is dispatched.
                            case 20007:
                                AppEvent event20007 = new AppEvent();
                                event20007.setType(53);
                                AppChangeNotifier.getInstance().dispatch(event20007);
                                break;
                            // Like 11001, dispatched without checking code.
                            case 30001:
                                //对弈大厅消息
                                DuelHallBean data30001 = JsonUtils.fromJson(object.opt("data").toString(),
                                        new TypeToken<DuelHallBean>() {
                                        }.getType());
                                AppEvent event30001 = new AppEvent();
                                event30001.setType(38);
                                event30001.setData(data30001);
                                AppChangeNotifier.getInstance().dispatch(event30001);
                                break;
                            // Any type not listed above is treated as a reply. Example:
                            // sendFastMatchRequest registers under 10001, the server answers with
                            // type 10002, and 10002 - 1 finds that callback.
                            default:
                                // 响应类型比请求类型大1
                                int actualType = type - 1;
                                if (callbacks.containsKey(actualType)) {
                                    SoftReference<TypeCallback> callback =
                                            callbacks.get(actualType);
                                    // Removed before delivery, so a second reply of the same type
                                    // finds nothing; callbackTimes is left, and the pending
                                    // timeout later finds no callback and only clears the time.
                                    callbacks.remove(actualType);
                                    if (callback != null) {
                                        // The callback is held by SoftReference and may already
                                        // have been cleared by the garbage collector, in which
                                        // case the reply is dropped.
                                        TypeCallback callbackObj = callback.get();
                                        if (callbackObj != null) {
                                            int code = object.optInt("code");
                                            if (code == 1) {//网络请求成功
                                                String data = object.optString("data");
                                                // A String responseType receives the raw data text;
                                                // any other type is parsed on this thread, and only
                                                // the delivery is posted to the main thread.
                                                if (callbackObj.responseType == String.class) {
                                                    MainHandler.post(() -> deliverString(callbackObj, data));
                                                } else {
                                                    Object responseModel = JsonUtils.fromJson(data, callbackObj.responseType);
                                                    MainHandler.post(() -> deliverObject(callbackObj, responseModel));
                                                }
                                            } else {//请求返回错误码
                                                // isNull is true for a missing key or a JSON null,
                                                // so msg becomes an empty string then.
                                                String msg = object.isNull("msg") ? "" : object.optString("msg");
                                                MainHandler.post(() -> deliverFailure(callbackObj, code, msg));
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    LogUtil.debug("aaa onClosed");
                    // Each of the closing callbacks only stops the heartbeat; no reconnect is
                    // attempted here.
                    stopHeartbeat();
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    LogUtil.debug("aaa onClosing");
                    stopHeartbeat();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    LogUtil.debug("aaa onFailure");
                    stopHeartbeat();
                }

            });
        }
    }

    /**
     * Delivery helpers run on the main thread via MainHandler.post from onMessage.
     */
    private static void deliverString(TypeCallback callab, String data) {
        callab.onSuccess(data);
    }

    private static void deliverObject(TypeCallback callab, Object object) {
        callab.onSuccess(object);
    }

    private static void deliverFailure(TypeCallback callab, int code, String msg) {
        // The numeric code is passed as text, for example 0 becomes "0", matching the string codes
        // used for local failures.
        callab.onFailure(code + "", msg);
    }

    /**
     * Order matters: the socket is cancelled and removed from the factory while url still names
     * it, and url is cleared last so later getSocket calls return null.
     */
    public static void stopWebService() {
        LogUtil.debug("aaa stopWebService");
        stopHeartbeat();
        // When url is already null, getSocket returns null and removeSocket is called with a null
        // key, which HashMap accepts.
        if (getSocket() != null) {
            getSocket().cancel2();
        }
        WebSocketFactory.getInstance().removeSocket(WebSocketManager2.url);
        WebSocketManager2.url = null;
    }

    private static void startHeartbeat() {
        // Hops to the main thread so the check and subscription below happen there.
        MainHandler.postRunnable(() -> scheduleHeartbeat());
    }

    private static void scheduleHeartbeat() {
        try {
            // Starts nothing unless the connection reports Open.
            if (getSocket() == null || getSocket().getStatus() != ConnectStatus.Open) {
                return;
            }
            // An active subscription is kept as is, so repeated calls never stack tickers.
            if (heartbeat != null) {
                if (!heartbeat.isUnsubscribed())
                    return;
            }
            // First tick comes 3000 ms after subscribing and then every 3000 ms on the io
            // scheduler; ticks that arrive while one is still being handled are dropped.
            heartbeat = Observable.interval(3000, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            tick(aLong);
                        }

                        public void tick(Long aLong) {
                            // Sends type 20002 with no data and ignores the send result.
                            send3("{\"type\": 20002}");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void stopHeartbeat() {
        try {
            if (heartbeat != null) {
                // The field keeps the unsubscribed object, which scheduleHeartbeat treats the same
                // as no ticker.
                heartbeat.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
