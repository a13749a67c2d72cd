package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launch and login endpoints: the app-control config that the app polls, the SMS code
 * (printed, as a phone would show it) and the mobile login that takes it, the image captcha (its
 * code printed) that register and password login take, the account's live-course
 * ids (its push tags), the WeChat/QQ login, the registered-number check, binding a mobile,
 * changing the password, and WeChat's user info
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
    /** The code of each image captcha handed out, by its uuid. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** The code on the last captcha image served, as the user reads it. */
    public static volatile String captchaShown;
    /** The password of each registered account. */
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    /** The mobile numbers that an account logged in with or bound. */
    private static final Set<String> MOBILES = ConcurrentHashMap.newKeySet();
    private static final Random RANDOM = new Random();

    /** The app-control config answered from now on. */
    /** An account that logs in with this password (its token is "token-" + account). */
    public static void setPassword(String account, String password) {
        PASSWORDS.put(account, password);
    }

    public static String password(String account) {
        return PASSWORDS.get(account);
    }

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
            String mobile = StandInServer.form(request).get("mobile");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            SMS_CODES.put(mobile, code);
            System.out.println("stand-in SMS to " + mobile + ": " + code);
            return java(new JSONObject().put("code", "1001").put("msg", "sent"));
        }
        if (path.startsWith("/apollo-api/app/auth/mobile-login")) {
            return mobileLogin(StandInServer.form(request));
        }
        if (path.startsWith("/apollo-api/app/verify/image-validation-code")) {
            String uuid = UUID.randomUUID().toString();
            captchaShown = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(uuid, captchaShown);
            System.out.println("stand-in captcha " + uuid + ": " + captchaShown);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(96, 44, BufferedImage.TYPE_INT_RGB), "png", png);
            return java(new JSONObject().put("code", "1001").put("msg", "").put("data", new JSONObject().put("uuid", uuid)
                    .put("imageCode", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()))));
        }
        if (path.startsWith("/apollo-api/app/register") || path.startsWith("/apollo-api/app/auth/login")) {
            return accountLogin(StandInServer.form(request), path.startsWith("/apollo-api/app/register"));
        }
        if (path.startsWith("/login/visitor_login/loginname_usertype_is_exist")) {
            JSONObject params = new JSONObject(StandInServer.form(request).get("params"));
            return new MockResponse().setBody(new JSONObject().put("code", "0").put("data", new JSONObject()
                    .put("status", MOBILES.contains(params.optString("accountname")))).toString());
        }
        if (path.startsWith("/apollo-api/app/user/bind-user-mobile")) {
            return bindMobile(StandInServer.form(request));
        }
        if (path.startsWith("/apollo-api/app/user/profile/update-cipher")) {
            Map<String, String> form = StandInServer.form(request);
            String token = form.get("Authorization");
            String account = token == null || !token.startsWith("token-") ? null : token.substring(6);
            if (account == null || !PASSWORDS.containsKey(account)) {
                return java(new JSONObject().put("code", "2002").put("msg", "login expired"));
            }
            if (!PASSWORDS.replace(account, String.valueOf(form.get("oldPwd")), String.valueOf(form.get("password")))) {
                return java(new JSONObject().put("code", "1003").put("msg", "wrong old password"));
            }
            return java(new JSONObject().put("code", "1001").put("msg", ""));
        }
        if (path.startsWith("/apollo-api/app/auth/wx-login")) {
            return thirdLogin(StandInServer.form(request));
        }
        if (path.startsWith("/apollo-api/app/live-course/my-course-ids")) {
            String token = StandInServer.form(request).get("Authorization");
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
        MOBILES.add(mobile);
        String token = "token-" + mobile;
        String mid = "m" + mobile;
        CoreRoutes.addAccount(token, mid, "user " + mobile.substring(mobile.length() - 4));
        MainRoutes.addNewPlayer(mid, "user " + mobile.substring(mobile.length() - 4), token);
        return java(new JSONObject().put("code", "1001").put("message", "").put("data", new JSONObject()
                .put("token", token).put("first_login", "0").put("userinfo", new JSONObject()
                        .put("mid", mid).put("accid", mid).put("mobile", mobile).put("nickName", "user " + mobile.substring(mobile.length() - 4))
                        .put("rank", "JI18"))));
    }

    /** Registers the account (then logs it in) or logs in with its password; either takes the captcha once. */
    private static MockResponse accountLogin(Map<String, String> form, boolean register) throws Exception {
        String account = form.get("account");
        String captcha = form.get("uuid") == null ? null : CAPTCHAS.remove(form.get("uuid"));
        String refusal = null;
        if (captcha == null || !captcha.equals(form.get("verifyCode"))) {
            refusal = "wrong captcha";
        } else if (account == null || form.get("password") == null) {
            refusal = "account and password required";
        } else if (register && PASSWORDS.putIfAbsent(account, form.get("password")) != null) {
            refusal = "account exists";
        } else if (!register && !form.get("password").equals(PASSWORDS.get(account))) {
            refusal = "wrong account or password";
        }
        if (refusal != null) {
            return java(new JSONObject().put("code", "1003").put("msg", refusal).put("message", refusal));
        }
        String token = "token-" + account;
        CoreRoutes.addAccount(token, "m" + account, account);
        MainRoutes.addNewPlayer("m" + account, account, token);
        return java(new JSONObject().put("code", "1001").put("msg", "").put("message", "").put("data", new JSONObject()
                .put("token", token).put("first_login", register ? "1" : "0").put("userinfo", new JSONObject()
                        .put("mid", "m" + account).put("accountName", account).put("nickName", account))));
    }

    /** Binds the mobile to the logged-in account when its captcha and SMS code match. */
    private static MockResponse bindMobile(Map<String, String> form) throws Exception {
        String mobile = form.get("mobile");
        String captcha = form.get("uuid") == null ? null : CAPTCHAS.remove(form.get("uuid"));
        String refusal = null;
        if (form.get("Authorization") == null || form.get("Authorization").isEmpty()) {
            refusal = "login expired";
        } else if (captcha == null || !captcha.equals(form.get("verifyCode"))) {
            refusal = "wrong captcha";
        } else if (mobile == null || !String.valueOf(SMS_CODES.get(mobile)).equals(form.get("mobileVerifyCode"))) {
            refusal = "wrong code";
        }
        if (refusal != null) {
            return java(new JSONObject().put("code", "1003").put("msg", refusal));
        }
        SMS_CODES.remove(mobile);
        MOBILES.add(mobile);
        return java(new JSONObject().put("code", "1001").put("msg", ""));
    }

    /** Logs in the WeChat (usertype 2) or QQ (3) user by its unionid, else its openid; a new one gets an account. */
    private static MockResponse thirdLogin(Map<String, String> form) throws Exception {
        String id = form.get("unionid") == null || form.get("unionid").isEmpty() ? form.get("openid") : form.get("unionid");
        if (id == null || id.isEmpty()) {
            return java(new JSONObject().put("code", "1003").put("msg", "no user").put("message", "no user"));
        }
        String mid = "m" + form.get("usertype") + "-" + id;
        String nickname = form.get("nickname") == null ? mid : form.get("nickname");
        CoreRoutes.addAccount("token-" + mid, mid, nickname);
        MainRoutes.addNewPlayer(mid, nickname, "token-" + mid);
        return java(new JSONObject().put("code", "1001").put("message", "").put("data", new JSONObject()
                .put("token", "token-" + mid).put("first_login", "0").put("userinfo", new JSONObject().put("mid", mid)
                        .put("nickName", nickname).put("figureUrl", form.get("figureurl")))));
    }

    private static MockResponse java(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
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
