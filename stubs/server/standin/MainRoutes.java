package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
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
 * The main screen's endpoints: courses, train levels, question categories, duel-hall players and
 * friends, the outline and shell count, the profile, the hall-server address and the duel-hall WebSocket (binary JSON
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
    /**
     * The hall's outgoing frames leave one thread, each a short moment after it is sent, in the order sent: a hall
     * across a network answers later than the app takes to register the callback that it puts in place after sending.
     */
    private static final ScheduledExecutorService OUTGOING = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "stand-in hall");
        thread.setDaemon(true);
        return thread;
    });
    private static final long ANSWER_DELAY_MILLIS = 100;
    /** Players by accid: {accid, nickName, rank name, win total, fail total, login token}. */
    private static final Map<String, String[]> PLAYERS = new ConcurrentHashMap<>();
    /** Friends by the token of the player who added them. */
    private static final Map<String, Set<String>> FRIENDS = new ConcurrentHashMap<>();
    /** Courses: {id, name, courseType, queryType}. */
    private static final List<String[]> COURSES = new CopyOnWriteArrayList<>();
    private static final Map<String, Integer> SHELLS = new ConcurrentHashMap<>();
    /** Request types the hall leaves unanswered, so that a caller meets its timeout. */
    private static final List<Integer> SILENT = new CopyOnWriteArrayList<>();
    /** AI-guide games left to the account (its free quota, 3, unless a test sets it), and whether a fast match finds no opponent (only the robot). */
    private static volatile int freeGuides = 3;
    private static volatile boolean alone;
    /** Accids of the live classes' teachers (profile role 2). */
    private static final Set<String> TEACHERS = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static void addTeacher(String accid) {
        TEACHERS.add(accid);
    }

    public static void setFreeGuides(int left) {
        freeGuides = left;
    }

    public static void matchAlone() {
        alone = true;
    }

    /** A player of the hall; token is the login token of the account, or null for another player. */
    public static void addPlayer(String accid, String nickName, String rankName, String token) {
        PLAYERS.put(accid, new String[]{accid, nickName, rankName, "3", "2", token});
    }

    /** An account that logs in: a player from its first login on, with no games yet. */
    public static void addNewPlayer(String accid, String nickName, String token) {
        PLAYERS.putIfAbsent(accid, new String[]{accid, nickName, "25K", "0", "0", token});
    }

    /** A course of the list of its query type (0 to 3; "my courses" are those of type 4/5 queries). */
    public static void addCourse(int id, String name, String courseType, int queryType) {
        COURSES.add(new String[]{String.valueOf(id), name, courseType, String.valueOf(queryType)});
    }

    public static void setShell(String token, int shell) {
        SHELLS.put(token, shell);
    }

    public static boolean isFriend(String token, String accid) {
        return FRIENDS.containsKey(token) && FRIENDS.get(token).contains(accid);
    }

    /** The nickname the profile holds for this player now. */
    public static String nickName(String accid) {
        return PLAYERS.containsKey(accid) ? PLAYERS.get(accid)[1] : null;
    }

    /** The rank name the profile holds for this player now. */
    public static String rankName(String accid) {
        return PLAYERS.containsKey(accid) ? PLAYERS.get(accid)[2] : null;
    }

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

    /** Another player's invitation: a room of the inviter's, pushed to the invited player as 11014. */
    public static String inviteFrom(String inviter, String invited) throws Exception {
        String roomId = String.valueOf(NEXT_ROOM.getAndIncrement());
        ROOMS.put(roomId, new String[]{inviter, invited});
        JSONObject extraInfo = new JSONObject().put("nickName", PLAYERS.containsKey(inviter) ? PLAYERS.get(inviter)[1] : inviter);
        sendTo(invited, 11014, new JSONObject().put("roomId", roomId).put("inviterAccid", inviter).put("invitedAccid", invited)
                .put("gameParams", new JSONObject().put("boardSize", "19").put("komi", "7.5").toString())
                .put("extraInfo", extraInfo.toString()));
        return roomId;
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
        PLAYERS.clear();
        FRIENDS.clear();
        COURSES.clear();
        SHELLS.clear();
        freeGuides = 3;
        alone = false;
        TEACHERS.clear();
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
        if (!path.startsWith("/apollo-api/app/") && !path.startsWith("/user/info")) {
            return null;
        }
        Map<String, String> form = StandInServer.form(request);
        // Requests without the token in "Authorization" carry it in the common "lt" parameter.
        String token = form.containsKey("Authorization") ? form.get("Authorization") : form.get("lt");
        String[] me = token == null ? null : byToken(token);
        if (path.startsWith("/user/info")) { // the shell server: code 0 is success
            Integer shell = SHELLS.get(String.valueOf(token));
            return answer(new JSONObject().put("code", 0).put("data", new JSONObject().put("shell", shell == null ? 0 : shell)));
        }
        if (path.startsWith("/apollo-api/app/user/outline")) {
            String accid = form.containsKey("queryAccid") ? form.get("queryAccid") : me == null ? null : me[0];
            String[] player = accid == null ? null : PLAYERS.get(accid);
            if (player == null) {
                return ok(null, "2003", "no such user");
            }
            JSONObject profile = new JSONObject().put("accid", player[0]).put("nickName", player[1]).put("rankChName", player[2])
                    .put("inviteid", player[0]).put("vip", 0).put("friendFlag", token != null && isFriend(token, player[0]))
                    .put("role", TEACHERS.contains(player[0]) ? 2 : 1);
            List<Integer> recently = ScreensRoutes.results(player[0]);
            JSONObject statistics = new JSONObject().put("winTotal", Integer.parseInt(player[3])).put("failTotal", Integer.parseInt(player[4]))
                    .put("recentlyWin", java.util.Collections.frequency(recently, 1)).put("recentlyFail", java.util.Collections.frequency(recently, 0));
            JSONObject rank = new JSONObject().put("chName", player[2]).put("upCondition", "3").put("downCondition", "2");
            return ok(new JSONObject().put("profile", profile).put("statistics", statistics).put("rank", rank)
                    .put("recently", new JSONArray(recently)), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/play-hall/user/fight-record")) {
            String nick = form.containsKey("nickName") ? form.get("nickName") : "";
            JSONArray list = new JSONArray();
            for (String[] player : PLAYERS.values()) {
                if (player[1].contains(nick)) {
                    list.put(new JSONObject().put("accid", player[0]).put("nickName", player[1]).put("rankChName", player[2])
                            .put("winTotal", Integer.parseInt(player[3])).put("failTotal", Integer.parseInt(player[4])).put("status", 1));
                }
            }
            return ok(page(list, form).put("total", list.length()), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/user/profile/add-friend") || path.startsWith("/apollo-api/app/user/profile/del-friend")) {
            if (me == null) {
                return ok(null, "2002", "login expired");
            }
            if (!FRIENDS.containsKey(token)) {
                FRIENDS.put(token, java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
            }
            if (path.contains("add-friend")) {
                FRIENDS.get(token).add(form.get("targetAccid"));
            } else {
                FRIENDS.get(token).remove(form.get("targetAccid"));
            }
            return ok("ok", "1001", "");
        }
        if (path.startsWith("/apollo-api/app/user/friends-list")) {
            JSONArray list = new JSONArray();
            Set<String> friends = token == null ? null : FRIENDS.get(token);
            String wanted = form.containsKey("status") ? form.get("status") : "";
            if (friends != null) {
                for (String accid : new java.util.TreeSet<>(friends)) { // a friend's status is where the hall has them
                    String[] player = PLAYERS.get(accid);
                    String status = !SOCKETS.containsValue(accid) ? "offline" : Boolean.TRUE.equals(REJECTING.get(accid)) ? "reject" : "online";
                    if (wanted.isEmpty() || wanted.equals(status)) {
                        list.put(new JSONObject().put("accid", accid).put("nickName", player == null ? accid : player[1]).put("status", status));
                    }
                }
            }
            return ok(page(list, form).getJSONArray("list"), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/user/profile/app-update-profile")) {
            String nick = form.get("nickName");
            if (me == null || nick == null || nick.trim().isEmpty()) {
                return ok(null, "1002", "nickname required");
            }
            me[1] = nick;
            return ok("ok", "1001", "");
        }
        if (path.startsWith("/apollo-api/app/user/reset-nickname-toast")) {
            return ok("ok", "1001", "");
        }
        if (path.startsWith("/apollo-api/app/common-course/")) {
            boolean mine = path.contains("my-course-list");
            JSONArray records = new JSONArray();
            for (String[] course : COURSES) {
                if (mine || !form.containsKey("queryType") || course[3].equals(form.get("queryType"))) { // no type: a teacher's schedule
                    records.put(new JSONObject().put("id", Integer.parseInt(course[0])).put("name", course[1]).put("courseType", course[2])
                            .put("startTime", "1700000000000").put("teacherName", "teacher")
                            .put("startDate", "2026-12-14").put("endDate", "2026-12-21"));
                }
            }
            return ok(new JSONObject().put("records", page(records, form).getJSONArray("list")), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/banner/banner-list")) {
            return ok(new JSONArray().put(new JSONObject().put("id", 1).put("imageUrl", "").put("linkUrl", "https://127.0.0.1:" + StandInServer.PORT + "/h5/banner.html")), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/special-practice/type-list")) {
            String level = String.valueOf(form.get("level"));
            JSONArray stages = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                stages.put(new JSONObject().put("lv2Id", i).put("lv2Name", level + "-" + i).put("finishCnt", i - 1).put("totalCnt", 10));
            }
            return ok(new JSONArray().put(new JSONObject().put("lv1Id", 1).put("lv1Name", level).put("lv2List", stages)), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/solution/pool/query-chess-classify")) {
            JSONArray list = new JSONArray();
            String[] names = {"\u56f4\u68cb\u6b7b\u6d3b\u5f62\u72b6", "\u56f4\u68cb\u57fa\u672c\u6280\u80fd", "\u56f4\u68cb\u7efc\u5408\u624b\u7b4b",
                    "\u56f4\u68cb\u7ecf\u5178\u624b\u7b4b", "\u56f4\u68cb\u57fa\u672c\u624b\u7b4b"};
            for (int i = 0; i < names.length; i++) {
                list.put(new JSONObject().put("id", i + 1).put("name", names[i]).put("chessLibResps", new JSONArray()
                        .put(new JSONObject().put("id", 10 * (i + 1)).put("name", names[i] + " 1").put("chessTotalNum", 5))));
            }
            return ok(new JSONObject().put("chessNum", 0).put("chessId", 0).put("list", list), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/user/guide-count")) {
            return ok(new JSONObject().put("freeAiGuide", freeGuides).put("vipAiGuide", 0).put("totalFreeAiGuide", 3).put("totalVipAiGuide", 0), "1001", "");
        }
        if (path.startsWith("/apollo-api/app/classroom/list-carousel")) {
            return ok(new JSONArray().put(new JSONObject().put("phaseId", 1).put("cover", "").put("number", 1).put("isPurchase", false)), "1001", "");
        }
        return null;
    }

    private static String[] byToken(String token) {
        for (String[] player : PLAYERS.values()) {
            if (token.equals(player[5])) {
                return player;
            }
        }
        return null;
    }

    /** One page of a list: "page" counts from 1, "pageSize" 20 unless given. */
    private static JSONObject page(JSONArray all, Map<String, String> form) throws Exception {
        int page = form.containsKey("page") ? Integer.parseInt(form.get("page")) : 1;
        int size = form.containsKey("pageSize") && !form.get("pageSize").isEmpty() ? Integer.parseInt(form.get("pageSize")) : 20;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put("list", list);
    }

    private static MockResponse ok(Object data, String code, String msg) throws Exception {
        JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer(answer);
    }

    private static MockResponse answer(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    private static void send(WebSocket socket, int type, Object data) throws Exception {
        JSONObject frame = new JSONObject().put("type", type).put("code", 1).put("msg", "");
        if (data != null) {
            frame.put("data", data);
        }
        sendLater(socket, frame);
    }

    private static void sendLater(WebSocket socket, JSONObject frame) {
        ByteString bytes = ByteString.encodeUtf8(frame.toString());
        OUTGOING.schedule(() -> socket.send(bytes), ANSWER_DELAY_MILLIS, TimeUnit.MILLISECONDS);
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
                        sendLater(socket, refused);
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
                    System.out.println("stand-in AI game " + roomId + ": " + data.optJSONObject("gameParams"));
                    JSONObject room = new JSONObject().put("roomId", roomId)
                            .put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/" + roomId);
                    send(socket, 10020, room);
                    send(socket, 11008, new JSONObject().put("roomId", roomId));
                    break;
                }
                case 10045: // a live class's room: its game address
                    send(socket, 10046, new JSONObject().put("room", new JSONObject().put("roomId", data.optString("roomId"))
                            .put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/live" + data.optString("roomId"))));
                    break;
                case 10041:
                    send(socket, 10042, new JSONObject().put("address", "wss://127.0.0.1:" + StandInServer.PORT + "/game/replay"));
                    break;
                case 10001: { // fast match: the opponent is the hall's robot
                    String roomId = String.valueOf(NEXT_ROOM.getAndIncrement());
                    send(socket, 10002, new JSONObject().put("ownerAccid", me).put("roomId", roomId)
                            .put("userBaseInfos", new JSONArray()));
                    if (alone && !"".equals(data.opt("type"))) { // only the robot request (type "") gets a game
                        break;
                    }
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
