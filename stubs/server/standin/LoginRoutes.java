package standin;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launch and login endpoints: the app-control config that the app polls, the SMS code
 * (printed, as a phone would show it) and the mobile login that takes it, the account's live-course
 * ids (its push tags), and WeChat's user info
 * for a token. Java-style answers come whole in the "code" field, as the app's decoder reads them.
 */
public final class LoginRoutes implements StandInServer.Routes {
    /** How often the app-control config was asked for. */
    public static final AtomicInteger POLLS = new AtomicInteger();
    private static volatile JSONObject pollingConfig = new JSONObject();
    /** The last SMS code sent to each mobile number. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** The live courses that the account behind each login token has bought. */
    public static final Map<String, List<Integer>> COURSE_IDS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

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
        if (path.startsWith("/apollo-api/app/verify/send-code")) {
            String mobile = form(request).get("mobile");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(mobile, code);
            System.out.println("stand-in SMS to " + mobile + ": " + code);
            return java(new JSONObject().put("code", "1001").put("msg", "sent"));
        }
        if (path.startsWith("/apollo-api/app/auth/mobile-login")) {
            return mobileLogin(form(request));
        }
        if (path.startsWith("/apollo-api/app/live-course/my-course-ids")) {
            String token = form(request).get("Authorization");
            if (token == null || token.isEmpty()) {
                return java(new JSONObject().put("code", "1002").put("msg", "no token"));
            }
            return java(new JSONObject().put("code", "1001").put("msg", "")
                    .put("data", new JSONArray(COURSE_IDS.getOrDefault(token, new ArrayList<Integer>()))));
        }
        if (path.startsWith("/sns/userinfo")) {
            return wechatUser(request.getRequestUrl().queryParameter("access_token"),
                    request.getRequestUrl().queryParameter("openid"));
        }
        return null;
    }

    /** Logs in the number whose last SMS code matches; its token then passes the auto-login. */
    private static MockResponse mobileLogin(Map<String, String> form) throws Exception {
        String mobile = form.get("mobile");
        String code = mobile == null ? null : SMS_CODES.get(mobile);
        if (code == null || !code.equals(form.get("mobileVerifyCode"))) {
            return java(new JSONObject().put("code", "1003").put("msg", "wrong code").put("message", "wrong code"));
        }
        SMS_CODES.remove(mobile);
        String token = "token-" + mobile;
        String mid = "m" + mobile;
        CoreRoutes.addAccount(token, mid, "user " + mobile.substring(mobile.length() - 4));
        return java(new JSONObject().put("code", "1001").put("message", "").put("data", new JSONObject()
                .put("token", token).put("first_login", "0").put("userinfo", new JSONObject()
                        .put("mid", mid).put("mobile", mobile).put("nickName", "user " + mobile.substring(mobile.length() - 4)))));
    }

    private static MockResponse java(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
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
