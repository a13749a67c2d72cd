package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mini-game's native screens: the user center, the 金豆 balance, the mall and its exchanges (an exchange made here is then
 * listed among the records), the mailbox with its rewards, the prize address, feedback, the nickname check and the
 * personal center's bindings (a mobile by the SMS code that LoginRoutes sent, WeChat and QQ; the last way to log in
 * can't be unbound).
 * Java-style answers come as the app's decoder reads them: the whole answer in the "code" field.
 */
public final class PigRoutes implements StandInServer.Routes {
    private static final Map<String, JSONObject> GOODS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> MAILS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    private static final java.util.List<String> FEEDBACK = new java.util.ArrayList<>();
    /** Per login token, the ways its account logs in: usertype ("1" mobile, "2" WeChat, "3" QQ) to its profile. */
    private static final Map<String, Map<String, JSONObject>> LOGINS = new HashMap<>();
    private static int nextOrder = 1;
    /** The account's 金豆: a reward mail's 金豆 add to it, an exchange spends the goods' price. */
    private static int balance;

    static {
        reset();
    }

    /** The state a new account meets: 88 金豆, the goods, two unread mails (one with rewards), no orders. */
    public static synchronized void reset() {
        try {
            GOODS.clear();
            MAILS.clear();
            ORDERS.clear();
            FEEDBACK.clear();
            LOGINS.clear();
            nextOrder = 1;
            balance = 88;
            goods("m1", "保温杯", "120", "2");
            goods("m2", "话费10元", "100", "1");
            mail("1", "欢迎来到小猪世界", "送你一份见面礼", "1", "0");
            mail("2", "系统公告", "今晚维护", "0", "0");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void goods(String id, String name, String price, String type) throws Exception {
        GOODS.put(id, new JSONObject().put("materialid", id).put("name", name).put("img", "")
                .put("price", price).put("goods_type", type));
    }

    private static void mail(String id, String title, String content, String type, String gowhere) throws Exception {
        MAILS.put(id, new JSONObject().put("mail_id", id).put("title", title).put("content", content)
                .put("mail_type", type).put("gowhere", gowhere).put("is_read", "0"));
    }

    /** The feedback received, each as "types|description". */
    public static synchronized String lastFeedback() {
        return FEEDBACK.isEmpty() ? null : FEEDBACK.get(FEEDBACK.size() - 1);
    }

    /** The orders made here, as the records list shows them. */
    public static synchronized int orderCount() {
        return ORDERS.size();
    }

    /** An account known here by its login token, logging in by this usertype. */
    public static synchronized void addLogin(String token, String usertype, String nickname) throws Exception {
        logins(token).put(usertype, new JSONObject().put("nickName", nickname).put("figureUrl", ""));
    }

    @Override
    public synchronized MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/gold_mall/index")) {
            JSONArray physical = new JSONArray();
            JSONArray virtual = new JSONArray();
            for (JSONObject item : GOODS.values()) {
                ("1".equals(item.getString("goods_type")) ? virtual : physical).put(item);
            }
            return ok(new JSONObject().put("info", new JSONArray()
                    .put(new JSONObject().put("title", "实物").put("list", physical))
                    .put(new JSONObject().put("title", "虚拟").put("list", virtual))));
        }
        if (path.equals("/my_pages/index")) {
            // The user center's two tiles (the mailbox, a page) and its wallet row (the mall).
            JSONArray tiles = new JSONArray()
                    .put(new JSONObject().put("title", "邮箱").put("vice_title", "新邮件").put("img", "")
                            .put("url", "type_pigEmail").put("mail_id", "2"))
                    .put(new JSONObject().put("title", "活动").put("vice_title", "限时").put("img", "")
                            .put("url", "https://127.0.0.1:18443/h5/act.html").put("mail_id", "0"));
            JSONArray wallet = new JSONArray().put(new JSONObject().put("img", "").put("url", "MallActivity").put("page_style", "0"));
            return ok(new JSONObject().put("info", new JSONObject()
                    .put("act", new JSONObject().put("detail", new JSONObject().put("title", "活动").put("list", tiles)))
                    .put("wallet", new JSONObject().put("detail", new JSONObject().put("list", wallet)))));
        }
        if (path.equals("/collecting_tin/info")) {
            return ok(new JSONObject().put("balance", balance));
        }
        if (path.equals("/order/gold_exchange")) {
            return exchange(StandInServer.form(request));
        }
        if (path.equals("/order/exchange")) {
            // The receiver address of a prize won in the game: it becomes an order of that prize.
            Map<String, String> form = StandInServer.form(request);
            String id = String.valueOf(nextOrder++);
            ORDERS.put(id, new JSONObject().put("id", id).put("goods_name", "奖品" + form.get("type"))
                    .put("goods_img", "").put("bonus", "0").put("type", form.get("new_type")).put("status", "0")
                    .put("addtime", String.valueOf(System.currentTimeMillis() / 1000)).put("delivery_time", "0")
                    .put("is_edit", 1).put("real_name", form.get("real_name")).put("mobile", form.get("mobile"))
                    .put("region", form.get("region")).put("address", form.get("address")));
            return ok(null);
        }
        if (path.equals("/order/edit_gold_mall_info") || path.equals("/order/edit_info")) {
            Map<String, String> form = StandInServer.form(request);
            JSONObject order = ORDERS.get(form.get("id"));
            if (order == null) {
                return fail("订单不存在");
            }
            order.put("real_name", form.get("real_name")).put("mobile", form.get("mobile"))
                    .put("region", form.get("region")).put("address", form.get("address"));
            return ok(null);
        }
        if (path.equals("/order/gold_mall_exchange_list")) {
            JSONArray ordering = new JSONArray();
            JSONArray ordered = new JSONArray();
            for (JSONObject order : ORDERS.values()) {
                ("5".equals(order.getString("status")) ? ordered : ordering).put(order);
            }
            return ok(new JSONObject().put("ordering", ordering).put("ordered", ordered));
        }
        if (path.equals("/order/confirm_gold_mall_receipt")) {
            JSONObject order = ORDERS.get(StandInServer.form(request).get("id"));
            if (order == null) {
                return fail("订单不存在");
            }
            order.put("status", "5");
            return ok(null);
        }
        if (path.equals("/feedback_complaints/add")) {
            Map<String, String> form = StandInServer.form(request);
            if (form.get("type") == null || form.get("type").isEmpty()) {
                return fail("请选择反馈问题");
            }
            FEEDBACK.add(form.get("type") + "|" + form.get("desc"));
            return ok("");
        }
        if (path.equals("/mail/index")) {
            return ok(new JSONObject().put("list", new JSONArray(MAILS.values())));
        }
        if (path.equals("/mail/mail_info")) {
            return readMail(StandInServer.form(request).get("mail_id"));
        }
        if (path.equals("/login/account_api/update_base_info")) {
            JSONObject params = new JSONObject(StandInServer.form(request).get("params"));
            if (params.optString("nickname").isEmpty()) {
                return new MockResponse().setBody(new JSONObject().put("code", "1").put("message", "昵称不能为空").toString());
            }
            return new MockResponse().setBody(new JSONObject().put("code", "0").put("message", "").toString());
        }
        if (path.equals("/login/account_api/bind_mobile")) {
            JSONObject params = new JSONObject(StandInServer.form(request).get("params"));
            String mobile = params.optString("mobile_num");
            String code = LoginRoutes.SMS_CODES.get(mobile);
            if (code == null || !code.equals(params.optString("sms_code"))) {
                return wrapped(new JSONObject().put("code", "1").put("message", "验证码错误"));
            }
            LoginRoutes.SMS_CODES.remove(mobile);
            return wrapped(bind(params.optString("lt"), "1", new JSONObject().put("mobile", mobile)
                    .put("nickName", "user " + mobile.substring(mobile.length() - 4)).put("figureUrl", "")));
        }
        if (path.equals("/login/account_api/bind_other")) {
            JSONObject params = new JSONObject(StandInServer.form(request).get("params"));
            if (logins(params.optString("lt")).containsKey(params.optString("usertype"))) {
                return plain(new JSONObject().put("code", "1").put("message", "已绑定该类账号"));
            }
            return plain(bind(params.optString("lt"), params.optString("usertype"), new JSONObject()
                    .put("nickName", params.optString("nickname")).put("figureUrl", params.optString("figureurl"))));
        }
        if (path.equals("/login/account_api/unbind_other")) {
            JSONObject params = new JSONObject(StandInServer.form(request).get("params"));
            Map<String, JSONObject> logins = logins(params.optString("lt"));
            if (!logins.containsKey(params.optString("usertype")) || logins.size() == 1) {
                return plain(new JSONObject().put("code", "1").put("message", "解绑失败"));
            }
            logins.remove(params.optString("usertype"));
            return plain(account(params.optString("lt"), logins.keySet().iterator().next()));
        }
        return null;
    }

    private static Map<String, JSONObject> logins(String token) {
        Map<String, JSONObject> logins = LOGINS.get(token);
        if (logins == null) {
            logins = new LinkedHashMap<>();
            LOGINS.put(token, logins);
        }
        return logins;
    }

    private static JSONObject bind(String token, String usertype, JSONObject profile) throws Exception {
        logins(token).put(usertype, profile);
        return account(token, usertype);
    }

    /** The account as a PHP login answer carries it: the profile of one usertype, and all the usertypes it has. */
    private static JSONObject account(String token, String usertype) throws Exception {
        JSONArray info = new JSONArray();
        for (String type : logins(token).keySet()) {
            info.put(new JSONObject().put("usertype", type));
        }
        JSONObject user = new JSONObject(logins(token).get(usertype).toString()).put("info", info);
        return new JSONObject().put("code", "0").put("message", "")
                .put("data", new JSONObject().put("token", token).put("userinfo", user));
    }

    private static MockResponse plain(JSONObject answer) {
        return new MockResponse().setBody(answer.toString());
    }

    /** An answer that the app's decoder takes whole from the "code" field. */
    private static MockResponse wrapped(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    private static MockResponse exchange(Map<String, String> form) throws Exception {
        JSONObject goods = null;
        for (JSONObject item : GOODS.values()) {
            if (item.getString("materialid").equals(form.get("id"))) {
                goods = item;
            }
        }
        if (goods == null) {
            return fail("商品不存在");
        }
        if (goods.getInt("price") > balance) {
            return fail("金豆不足");
        }
        balance -= goods.getInt("price");
        String id = String.valueOf(nextOrder++);
        ORDERS.put(id, new JSONObject().put("id", id).put("goods_name", goods.getString("name"))
                .put("goods_img", "").put("bonus", goods.getString("price")).put("type", goods.getString("goods_type"))
                .put("status", "0").put("addtime", String.valueOf(System.currentTimeMillis() / 1000))
                .put("delivery_time", "0").put("is_edit", 1).put("real_name", form.get("real_name"))
                .put("mobile", form.get("mobile")).put("region", form.get("region")).put("address", form.get("address")));
        return ok(null);
    }

    private static MockResponse readMail(String mailId) throws Exception {
        JSONObject mail = MAILS.get(mailId);
        if (mail == null) {
            return fail("邮件不存在");
        }
        JSONArray rewards = new JSONArray();
        // A reward mail (type other than "0") hands out its rewards on its first reading only.
        if (!"0".equals(mail.getString("mail_type")) && "0".equals(mail.getString("is_read"))) {
            rewards.put(new JSONObject().put("name", "金豆").put("num", 50))
                    .put(new JSONObject().put("name", "红包券").put("num", 2));
            balance += 50;
        }
        mail.put("is_read", "1");
        return ok(rewards.length() > 0 ? rewards : new JSONArray(), rewards.length() > 0 ? "领取成功" : "已读");
    }

    private static MockResponse ok(Object data) throws Exception {
        return ok(data, "");
    }

    private static MockResponse ok(Object data, String msg) throws Exception {
        JSONObject answer = new JSONObject().put("code", "1001").put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return wrapped(answer);
    }

    private static MockResponse fail(String msg) throws Exception {
        return wrapped(new JSONObject().put("code", "1002").put("msg", msg));
    }
}
