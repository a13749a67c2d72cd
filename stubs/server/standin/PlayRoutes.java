package standin;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * The game socket that the hall hands out (wss://host/game/<roomId>): it takes the page's frames,
 * the heartbeat among them, keeps them in arrival order and sends each back to its sender; a test
 * pushes server frames with {@link #push}.
 */
public final class PlayRoutes implements StandInServer.Routes {
    private static final Set<WebSocket> GAMES = new CopyOnWriteArraySet<>();
    private static final List<ByteString> RECEIVED = new CopyOnWriteArrayList<>();
    private static volatile int closed;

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
            socket.cancel();
        }
        RECEIVED.clear();
        closed = 0;
    }

    @Override
    public MockResponse handle(RecordedRequest request) {
        if (!request.getPath().startsWith("/game/")) {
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
}
