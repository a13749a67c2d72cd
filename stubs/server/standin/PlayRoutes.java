package standin;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.json.JSONObject;

/**
 * The game socket that the hall hands out (wss://host/game/<roomId>): it takes the page's frames,
 * the heartbeat among them, keeps them in arrival order and sends each back to its sender; a test
 * pushes server frames with {@link #push}. Also the live class's Agora tokens (one per user, and per
 * user and channel) and the chat text check (a text passes unless it holds a word of
 * {@link #BLOCKED}), in the shape ApiRequest decodes.
 */
public final class PlayRoutes implements StandInServer.Routes {
    private static final Set<WebSocket> GAMES = new CopyOnWriteArraySet<>();
    private static final List<ByteString> RECEIVED = new CopyOnWriteArrayList<>();
    private static volatile int closed;
    private static final List<String> BLOCKED = java.util.Arrays.asList("qq", "wechat");

    /** Frames the game sockets received, in order. */
    public static List<ByteString> received() {
        return RECEIVED;
    }

    /** Game sockets that the app closed or cancelled. */
    public static int closed() {
        return closed;
    }

    public static int open() {
        return GAMES.size();
    }

    public static void push(ByteString frame) {
        for (WebSocket socket : GAMES) {
            socket.send(frame);
        }
    }

    public static void reset() {
        List<WebSocket> open = new CopyOnWriteArrayList<>(GAMES);
        GAMES.clear();
        for (WebSocket socket : open) {
            socket.close(1001, null); // a server-side socket has no call to cancel
        }
        RECEIVED.clear();
        closed = 0;
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/go-video-live/v1/app/token/agora/")) {
            HttpUrl form = HttpUrl.parse("http://x/?" + request.getBody().clone().readUtf8());
            JSONObject token = path.endsWith("/rtm") ? new JSONObject().put("rtmToken", "rtm-" + form.queryParameter("accid"))
                    : new JSONObject().put("rtcToken", "rtc-" + form.queryParameter("channelName") + "-" + form.queryParameter("uid"));
            return ok(token);
        }
        if (path.startsWith("/riskcontrol-go/text/examineText")) {
            String text = String.valueOf(HttpUrl.parse("http://x/?" + request.getBody().clone().readUtf8()).queryParameter("text")).toLowerCase();
            int risk = 100;
            for (String word : BLOCKED) {
                risk = text.contains(word) ? 300 : risk;
            }
            return ok(new JSONObject().put("riskLevel", risk));
        }
        if (!path.startsWith("/game/")) {
            return null;
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                GAMES.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                RECEIVED.add(bytes);
                webSocket.send(bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                if (GAMES.remove(webSocket)) {
                    closed++;
                }
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // the app cancels its socket when the page closes
                if (GAMES.remove(webSocket)) {
                    closed++;
                }
            }
        });
    }

    private static MockResponse ok(JSONObject data) throws Exception {
        JSONObject answer = new JSONObject().put("code", "1001").put("msg", "").put("data", data);
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }
}
