package standin;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;

/**
 * The app framework's endpoints: the account behind a login token, the update check with its
 * APK, and WeChat's OAuth token for a login code. Java-style answers come as the app's decoder
 * reads them: the whole answer in the "code" field.
 */
public final class CoreRoutes implements StandInServer.Routes {
    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();
    private static volatile String[] update;

    /** An account that logged in and holds this token. */
    public static void addAccount(String token, String mid, String nickname) {
        ACCOUNTS.put(token, new String[]{mid, nickname});
    }

    /** The version the update check offers (null: none); the APK is served at /apk/<version>.apk. */
    public static void setUpdate(String versionName, int updateType) {
        update = versionName == null ? null : new String[]{versionName, String.valueOf(updateType)};
    }

    /** A login code that the WeChat app handed out for this openid. */
    public static void addWechatCode(String code, String openid) {
        WECHAT_CODES.put(code, openid);
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/apollo-api/app/auth/auto-login")) {
            return autoLogin(StandInServer.form(request).get("Authorization"));
        }
        if (path.startsWith("/androidupdate/android")) {
            return updateCheck(request);
        }
        if (path.startsWith("/apk/")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apk()));
        }
        if (path.startsWith("/sns/oauth2/access_token")) {
            return wechatToken(request.getRequestUrl().queryParameter("code"));
        }
        return null;
    }

    private static MockResponse autoLogin(String token) throws Exception {
        JSONObject answer = new JSONObject();
        String[] account = token == null ? null : ACCOUNTS.get(token);
        if (token == null || token.isEmpty()) {
            answer.put("code", "1002").put("msg", "no token");
        } else if (account == null) {
            answer.put("code", "2002").put("msg", "login expired");
        } else {
            answer.put("code", "1001").put("msg", "").put("data", new JSONObject()
                    .put("token", token).put("mid", account[0]).put("nickname", account[1])
                    .put("userinfo", new JSONObject().put("mid", account[0]).put("nickName", account[1]).put("rank", "JI18")));
        }
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    private static MockResponse updateCheck(RecordedRequest request) throws Exception {
        String[] offer = update;
        JSONObject answer = new JSONObject();
        if (offer == null) {
            answer.put("code", 1);
        } else {
            String base = request.getRequestUrl().scheme() + "://" + request.getRequestUrl().host() + ":"
                    + request.getRequestUrl().port();
            answer.put("code", 0).put("data", new JSONObject()
                    .put("update_type", offer[1])
                    .put("versionName", offer[0])
                    .put("title", "Version " + offer[0])
                    .put("description", "What is new in " + offer[0])
                    .put("downloadUrl", base + "/apk/" + offer[0] + ".apk")
                    .put("imgUrl", ""));
        }
        return new MockResponse().setBody(answer.toString());
    }

    private static MockResponse wechatToken(String code) throws Exception {
        String openid = code == null ? null : WECHAT_CODES.remove(code);
        JSONObject answer = new JSONObject();
        if (openid == null) {
            answer.put("errcode", 40029).put("errmsg", "invalid code");
        } else {
            answer.put("access_token", "wx-token-" + code).put("expires_in", 7200)
                    .put("refresh_token", "wx-refresh-" + code).put("openid", openid);
        }
        return new MockResponse().setBody(answer.toString());
    }

    /** The update's APK: the app's own package as the build made it (its resources and manifest). */
    private static byte[] apk() throws Exception {
        Properties config = new Properties();
        InputStream in = CoreRoutes.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
        try {
            config.load(in);
        } finally {
            in.close();
        }
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }
}
