package standin;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * The launch and login endpoints: the app-control config that the app polls, and the accounts
 * (SMS code, password and captcha, register, WeChat and QQ) kept in memory.
 */
public final class LoginRoutes implements StandInServer.Routes {
    /** How often the app-control config was asked for. */
    public static final AtomicInteger POLLS = new AtomicInteger();
    private static volatile JSONObject pollingConfig = new JSONObject();

    /** The app-control config answered from now on. */
    public static void setPollingConfig(JSONObject config) {
        pollingConfig = config;
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/app-control/polling.config")) {
            POLLS.incrementAndGet();
            return new MockResponse().setBody(pollingConfig.toString());
        }
        return null;
    }
}
