package standin;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * The launch and login endpoints: the app-control config that the app polls,
 * and WeChat's user info for a token.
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
        if (path.startsWith("/sns/userinfo")) {
            return wechatUser(request.getRequestUrl().queryParameter("access_token"),
                    request.getRequestUrl().queryParameter("openid"));
        }
        return null;
    }

    /** WeChat's user info for a token that its OAuth step (CoreRoutes) handed out. */
    private static MockResponse wechatUser(String token, String openid) throws Exception {
        JSONObject answer = new JSONObject();
        if (token == null || !token.startsWith("wx-token-") || openid == null) {
            answer.put("errcode", 40001).put("errmsg", "invalid credential");
        } else {
            answer.put("openid", openid).put("nickname", "wx " + openid).put("sex", 1)
                    .put("headimgurl", "").put("unionid", "union-" + openid);
        }
        return new MockResponse().setBody(answer.toString());
    }
}
