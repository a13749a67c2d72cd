/*
 * Builds outgoing websocket messages as a WebResult with a numeric type and optional data,
 * serialises it to JSON and sends it through WebSocketManager2.send3. Requests that take a
 * callback then register it under the request type together with a timestamp, and a delayed
 * main-thread task fails it if no reply arrives in time. Replies are matched in
 * WebSocketManager2's default branch using type + 1; calls without a callback send and forget.
 */
package com.pelraria.busniess.handsgo.manager;

import com.pelraria.business.app.config.AppInfo;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.AIPracticeBean;
import com.pelraria.busniess.handsgo.bean.CommonInstructionsBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.FastMatchBean;
import com.pelraria.busniess.handsgo.bean.FightingDirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.GameParamsRequestBean;
import com.pelraria.busniess.handsgo.bean.LiveSocketParamBean;
import com.pelraria.busniess.handsgo.bean.RefuseInvitedBean;
import com.pelraria.busniess.handsgo.bean.RoomBean;
import com.pelraria.busniess.handsgo.bean.RoomIdBean;
import com.pelraria.busniess.handsgo.bean.WebResult;
import com.pelraria.busniess.handsgo.bean.WssAddressBean;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class WebSocketRequests {

    /**
     * Sent from the listener's onOpen on each connect, with no reply handling.
     */
    public static void sendAccountInfo() {
        WebResult web = new WebResult();
        web.type = 20005;
        web.data = (HashMap) AppInfo.getExtraParams();
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    public static void sendFastMatchRequest(FastMatchBean dataItem, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10001;
        web.data = dataItem;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        // Registered only after the send, using the send result to decide between immediate
        // failure and waiting.
        registerCallbackWithTimeout(web.type, WebSocketManager2.timeoutMillis * 6,
                isSuccess, callback);
    }

    public static void sendCancelMatch() {
        WebResult web = new WebResult();
        web.type = 10013;
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    public static void sendRoomEnter(RoomIdBean dataItem) {
        WebResult web = new WebResult();
        web.type = 10009;
        web.data = dataItem;
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    public static <T> void sendRoomRequest(RoomBean data, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10029;
        web.data = data;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        // Default 30000 ms timeout; the reply is expected as type 10030.
        registerCallback(web.type, isSuccess, callback);
    }

    public static void sendDirectedInvitation(DirectedInvitationBean data, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10031;
        web.data = data;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void sendDirectedInvitationCancel(DirectedInvitationBean data, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10039;
        web.data = data;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void sendFightingInvitation(FightingDirectedInvitationBean data, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10033;
        web.data = data;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void sendRoomAction(RoomIdBean dataItem) {
        WebResult web = new WebResult();
        web.type = 10005;
        web.data = dataItem;
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    /**
     * The String type parameter means the raw data text is delivered on success.
     */
    public static void sendRefuseInvitation(RefuseInvitedBean dataItem, TypeCallback<String> callback) {
        WebResult web = new WebResult();
        web.type = 10025;
        web.data = dataItem;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void fetchRefuseInvitedInfo(TypeCallback<RefuseInvitedBean> callback) {
        WebResult web = new WebResult();
        web.type = 10027;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void fetchWssAddress(TypeCallback<WssAddressBean> callback) {
        WebResult web = new WebResult();
        web.type = 10041;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void sendLiveSocketParams(LiveSocketParamBean dataItem, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10045;
        web.data = dataItem;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }

    public static void sendQuitRoom() {
        WebResult web = new WebResult();
        web.type = 10043;
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    public static void sendEndGame() {
        WebResult web = new WebResult();
        web.type = 10049;
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    public static void sendCommonInstruction(CommonInstructionsBean data) {
        WebResult web = new WebResult();
        web.type = 10015;
        web.data = data;
        WebSocketManager2.send3(JsonUtils.toJson(web));
    }

    public static void sendAiPracticeRequest(GameParamsRequestBean<AIPracticeBean> dataAi, TypeCallback callback) {
        WebResult web = new WebResult();
        web.type = 10019;
        web.data = dataAi;
        boolean isSuccess = WebSocketManager2.send3(JsonUtils.toJson(web));
        registerCallback(web.type, isSuccess, callback);
    }


    /**
     * Uses the shared default timeout.
     */
    public static void registerCallback(int type, boolean isSuccess, TypeCallback callback) {
        registerCallbackWithTimeout(type, WebSocketManager2.timeoutMillis, isSuccess, callback);
    }

    public static void registerCallbackWithTimeout(int type, long timeout, boolean isSuccess, TypeCallback callback) {
        // A null callback registers nothing, so any reply of the matching type is ignored.
        if (callback == null) return;
        if (!isSuccess) {
            // Called synchronously on the caller's thread, with no timer started.
            callback.onFailure("-998", "请求失败，请稍后重试");
            return;
        }
        //记录当前请求时间
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is a token for this request; a later request of the same type overwrites
        // it and the callback, so only the newest callback per type can be answered.
        WebSocketManager2.callbackTimes.put(type, currentTimeMillis);
        //记录当前请求
        WebSocketManager2.callbacks.put(type, new SoftReference<>(callback));
        // Posted on the main handler; it runs even when a reply already arrived and then finds
        // nothing to fail.
        MainHandler.getHandler().postDelayed(() -> {
            onRequestTimeout(currentTimeMillis, type);
        }, timeout);
    }

    private static void onRequestTimeout(long currentTimeMillis, int type) {
        // Fires only if no newer request of this type replaced the entry. Example: a request at
        // 1000 ms is replaced at 1500 ms; the first timer sees 1500 and does nothing, the second
        // sees a match. A missing time prints as "null" and never matches.
        if (("" + currentTimeMillis).equals(String.valueOf(WebSocketManager2.callbackTimes.get(type)))) {
            //如果当前请求在超时时间内没有响应则认为超时
            SoftReference<TypeCallback> callback = WebSocketManager2.callbacks.get(type);
            if (callback != null && callback.get() != null) {
                callback.get().onFailure("-999", "请求超时");
            }
            // Both entries are cleared so a late reply of this type finds no callback.
            WebSocketManager2.callbacks.remove(type);
            WebSocketManager2.callbackTimes.remove(type);
        }
    }
}
