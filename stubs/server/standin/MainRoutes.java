package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen's endpoints: the hall-server address and the duel-hall WebSocket (binary JSON
 * frames {type,data}; a request gets type+1 with code 1, and invitations, room and hall events are
 * pushed to the sockets they concern). Answers come as the app's decoder reads them: the whole
 * answer in the "code" field.
 */
public final class MainRoutes implements StandInServer.Routes {
    /** Open hall sockets, each with the accid its account message named. */
    private static final Map<WebSocket, String> SOCKETS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> REJECTING = new ConcurrentHashMap<>();
    /** Room id to {inviter accid, invited accid}. */
    private static final Map<String, String[]> ROOMS = new ConcurrentHashMap<>();
    /** Unfinished games by accid: the room a player is to rejoin. */
    private static final Map<String, String> UNFINISHED = new ConcurrentHashMap<>();
    private static final List<Integer> RECEIVED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ROOM = new AtomicInteger(1);
    /** Request types the hall leaves unanswered, so that a caller meets its timeout. */
    private static final List<Integer> SILENT = new CopyOnWriteArrayList<>();

    /** The types of the frames the hall received, in order. */
    public static List<Integer> received() {
        return new ArrayList<>(RECEIVED);
    }

    /** Leaves requests of this type without a reply. */
    public static void silence(int type) {
        SILENT.add(type);
    }

    /** A game of this player that has not finished: the account message then gets it back. */
    public static void addUnfinishedGame(String accid, String roomId) {
        UNFINISHED.put(accid, roomId);
    }

    /** Pushes one frame to every open hall socket, as another player's action would. */
    public static void push(int type, Object data) throws Exception {
        for (WebSocket socket : SOCKETS.keySet()) {
            send(socket, type, data);
        }
    }

    public static void reset() {
        for (WebSocket socket : SOCKETS.keySet()) {
            socket.close(1000, null);
        }
        SOCKETS.clear();
        REJECTING.clear();
        ROOMS.clear();
        UNFINISHED.clear();
        RECEIVED.clear();
        SILENT.clear();
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/game-hall-go-gateway/getHallServerInfo")) {
            JSONObject data = new JSONObject().put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/hall");
            return answer(new JSONObject().put("code", "1001").put("msg", "").put("data", data));
        }
        if (path.startsWith("/hall")) {
            return new MockResponse().withWebSocketUpgrade(new Hall());
        }
        return null;
    }

    private static MockResponse answer(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    private static void send(WebSocket socket, int type, Object data) throws Exception {
        JSONObject frame = new JSONObject().put("type", type).put("code", 1).put("msg", "");
        if (data != null) {
            frame.put("data", data);
        }
        socket.send(ByteString.encodeUtf8(frame.toString()));
    }

    private static void sendTo(String accid, int type, Object data) throws Exception {
        for (Map.Entry<WebSocket, String> entry : SOCKETS.entrySet()) {
            if (entry.getValue().equals(accid)) {
                send(entry.getKey(), type, data);
            }
        }
    }

    private static JSONObject hallUser(String accid, int status) throws Exception {
        return new JSONObject().put("accid", accid).put("nickName", accid).put("status", status);
    }

    /** One hall connection. */
    private static final class Hall extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            SOCKETS.put(webSocket, "");
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                JSONObject frame = new JSONObject(bytes.utf8());
                int type = frame.optInt("type");
                RECEIVED.add(type);
                JSONObject data = frame.optJSONObject("data");
                if (SILENT.contains(type)) {
                    return;
                }
                reply(webSocket, type, data == null ? new JSONObject() : data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            SOCKETS.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            SOCKETS.remove(webSocket);
        }

        private void reply(WebSocket socket, int type, JSONObject data) throws Exception {
            String me = SOCKETS.containsKey(socket) ? SOCKETS.get(socket) : "";
            switch (type) {
                case 20005: { // account message: a newer login of the same account closes the older one
                    String accid = data.optString("accid");
                    for (Map.Entry<WebSocket, String> entry : SOCKETS.entrySet()) {
                        if (entry.getKey() != socket && !accid.isEmpty() && entry.getValue().equals(accid)) {
                            send(entry.getKey(), 20007, null);
                        }
                    }
                    SOCKETS.put(socket, accid);
                    String roomId = UNFINISHED.get(accid);
                    JSONObject login = new JSONObject().put("finished", roomId == null);
                    if (roomId != null) {
                        login.put("roomId", roomId).put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/" + roomId)
                                .put("userBaseInfos", new JSONArray().put(new JSONObject().put("accid", accid)));
                    }
                    send(socket, 20006, login);
                    for (WebSocket other : SOCKETS.keySet()) {
                        if (other != socket) {
                            send(other, 30001, hallUser(accid, 1));
                        }
                    }
                    break;
                }
                case 10025:
                    REJECTING.put(me, data.optBoolean("rejectInvite"));
                    send(socket, 10026, "ok");
                    break;
                case 10027:
                    send(socket, 10028, new JSONObject().put("rejectInvite", Boolean.TRUE.equals(REJECTING.get(me))));
                    break;
                case 10029: {
                    String roomId = String.valueOf(NEXT_ROOM.getAndIncrement());
                    ROOMS.put(roomId, new String[]{me, ""});
                    send(socket, 10030, new JSONObject().put("roomId", roomId));
                    break;
                }
                case 10031: { // directed invitation: the invited player gets it unless refusing
                    String target = data.optString("targetAccid", data.optString("invitedAccid"));
                    String roomId = data.optString("roomId");
                    if (Boolean.TRUE.equals(REJECTING.get(target))) {
                        JSONObject refused = new JSONObject().put("type", 10032).put("code", 0).put("msg", "refused");
                        socket.send(ByteString.encodeUtf8(refused.toString()));
                        break;
                    }
                    if (ROOMS.containsKey(roomId)) {
                        ROOMS.get(roomId)[1] = target;
                    }
                    send(socket, 10032, "ok");
                    JSONObject invitation = new JSONObject().put("roomId", roomId).put("inviterAccid", me)
                            .put("invitedAccid", target)
                            .put("gameParams", String.valueOf(data.opt("gameParams")))
                            .put("extraInfo", String.valueOf(data.opt("extraInfo")));
                    sendTo(target, 11014, invitation);
                    break;
                }
                case 10033: { // accepted: both players get the game
                    String roomId = data.optString("roomId");
                    String[] players = ROOMS.get(roomId);
                    send(socket, 10034, "ok");
                    if (players == null) {
                        break;
                    }
                    JSONArray users = new JSONArray();
                    for (String accid : new String[]{players[0], me}) {
                        users.put(new JSONObject().put("accid", accid).put("extraInfo", String.valueOf(data.opt("invitedExtraInfo"))));
                    }
                    JSONObject success = new JSONObject().put("inviterAccid", players[0]).put("roomId", roomId)
                            .put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/" + roomId)
                            .put("userBaseInfoList", users);
                    sendTo(players[0], 11015, success);
                    if (!players[0].equals(me)) {
                        send(socket, 11015, success);
                    }
                    send(socket, 11005, new JSONObject().put("roomId", roomId));
                    break;
                }
                case 10039: { // changed rules go back to the inviter
                    String roomId = data.optString("roomId");
                    String[] players = ROOMS.get(roomId);
                    send(socket, 10040, "ok");
                    if (players != null) {
                        sendTo(players[0], 11016, data);
                    }
                    break;
                }
                case 10015: { // a common instruction is relayed to its target
                    JSONObject instruction = data.optJSONObject("data");
                    sendTo(data.optString("targetId"), 11006, instruction == null ? new JSONObject() : instruction);
                    break;
                }
                case 10019: { // an AI game gets its room at once
                    String roomId = String.valueOf(NEXT_ROOM.getAndIncrement());
                    JSONObject room = new JSONObject().put("roomId", roomId)
                            .put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/" + roomId);
                    send(socket, 10020, room);
                    send(socket, 11008, new JSONObject().put("roomId", roomId));
                    break;
                }
                case 10041:
                    send(socket, 10042, new JSONObject().put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/replay"));
                    break;
                case 10001: { // fast match: the opponent is the hall's robot
                    String roomId = String.valueOf(NEXT_ROOM.getAndIncrement());
                    send(socket, 10002, new JSONObject().put("ownerAccid", me).put("roomId", roomId)
                            .put("userBaseInfos", new JSONArray()));
                    send(socket, 11001, new JSONObject().put("roomId", roomId)
                            .put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/" + roomId)
                            .put("gameParams", data.toString())
                            .put("userBaseInfos", new JSONArray().put(new JSONObject().put("accid", me)))
                            .put("autoUserInfo", new JSONObject().put("nickName", "robot")));
                    break;
                }
                default: // heartbeat 20002, room enter 10009, room action 10005, cancel 10013,
                    // quit 10043, end 10049: no reply
                    break;
            }
        }
    }
}
