package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Go school's own screens: purchase records, orders and their payment details, the wrong
 * book, a library's questions, the game history, a recorded-course phase and the course reports
 * (which are kept for reading), password changes, the image captcha and binding a mobile. A paid order is listed among the purchase records and marks its
 * phase bought. Answers come as the app's decoder reads them: the whole answer in the "code"
 * field.
 */
public final class ScreensRoutes implements StandInServer.Routes {
    /** Purchase records by id, in the order they were made. */
    private static final Map<Integer, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    /** A purchase made on this server; returns the record's id. */
    public static int addOrder(String goodsName, double cost, String payWay, long createTime) throws Exception {
        int id = NEXT_ORDER.getAndIncrement();
        ORDERS.put(id, new JSONObject().put("id", id).put("goodsName", goodsName).put("cost", cost)
                .put("orderId", "NO" + (100000 + id)).put("payWay", payWay).put("createTime", createTime));
        return id;
    }

    /** Pending orders by order number: {goodsId, goods name, price}. */
    private static final Map<String, String[]> PENDING = new ConcurrentHashMap<>();
    /** Wrong questions, questions of libraries (by tp2), games; each a JSON row. */
    private static final List<JSONObject> WRONG = new CopyOnWriteArrayList<>();
    private static final Map<String, List<JSONObject>> QUESTIONS = new ConcurrentHashMap<>();
    private static final List<JSONObject> GAMES = new CopyOnWriteArrayList<>();
    /** Course phases by phaseId. */
    private static final Map<Integer, JSONObject> PHASES = new ConcurrentHashMap<>();
    /** Each report received: its path and form. */
    private static final List<String> REPORTS = new CopyOnWriteArrayList<>();
    private static volatile int answered;
    public static void addWrongQuestion(String solutionNum, String rankVal) throws Exception {
        WRONG.add(new JSONObject().put("id", WRONG.size() + 1).put("solutionDetailId", WRONG.size() + 1)
                .put("solutionNum", solutionNum).put("rankVal", rankVal).put("type", 1).put("status", 0));
    }

    /** How many questions the account answered, for the wrong book's totals. */
    public static void setAnswered(int total) {
        answered = total;
    }

    public static void addQuestion(int tp2, String name) throws Exception {
        List<JSONObject> list = QUESTIONS.computeIfAbsent(String.valueOf(tp2), k -> new CopyOnWriteArrayList<>());
        list.add(new JSONObject().put("id", list.size() + 1).put("name", name).put("rankVal", "JI5").put("specs", "19"));
    }

    public static void addGame(String gameId, String winner, String accidBlack, String accidWhite) throws Exception {
        GAMES.add(new JSONObject().put("gameId", gameId).put("winner", winner).put("accidBlack", accidBlack)
                .put("accidWhite", accidWhite)
                .put("winNum", "-1").put("specs", 19).put("stepNum", 100).put("startTime", 1700000000000L).put("endTime", 1700000600000L));
    }

    /** This player's games, in the order they were added, each naming both players as the players hold them now. */
    static List<JSONObject> games(String accid) throws Exception {
        List<JSONObject> games = new ArrayList<>();
        for (JSONObject game : GAMES) {
            String black = game.getString("accidBlack");
            String white = game.getString("accidWhite");
            if (black.equals(accid) || white.equals(accid)) {
                games.add(new JSONObject(game.toString()).put("nameBlack", MainRoutes.nickName(black))
                        .put("nameWhite", MainRoutes.nickName(white)).put("chRrankBlack", MainRoutes.rankName(black))
                        .put("chRankWhite", MainRoutes.rankName(white)));
            }
        }
        return games;
    }

    /** The results of this player's games, in the order they were added: 1 won, 0 lost, 2 drawn (no winner). */
    static List<Integer> results(String accid) throws Exception {
        List<Integer> results = new ArrayList<>();
        for (JSONObject game : games(accid)) {
            String winner = game.getString("winner");
            results.add(winner.isEmpty() ? 2 : winner.equals(accid) ? 1 : 0);
        }
        return results;
    }

    /** A recorded-course phase whose lessons play these URLs; the first lesson is free. */
    public static void addPhase(int phaseId, String name, double price, String... urls) throws Exception {
        JSONArray lessons = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            lessons.put(new JSONObject().put("lessonId", phaseId * 100 + i + 1).put("phaseId", phaseId).put("idx", i + 1)
                    .put("lessonName", name + " " + (i + 1)).put("time", 60000).put("free", i == 0 ? 1 : 0)
                    .put("purchase", i == 0).put("practiceNum", 1).put("url", urls[i]).put("cover", ""));
        }
        PHASES.put(phaseId, new JSONObject().put("phaseId", phaseId).put("phaseName", name).put("courseId", 1)
                .put("goodsId", "g" + phaseId).put("price", price).put("couponPrice", price).put("purchase", false)
                .put("lessons", lessons));
    }

    /** The reports received, each as "path?form". */
    public static List<String> reports() {
        return new ArrayList<>(REPORTS);
    }

    /** The payment service will pay the next order whose payment is handed out (a test's own call). */
    private static volatile boolean payNext;

    public static void payNext() {
        payNext = true;
    }

    /** The order is paid (as the payment service would tell this server). */
    public static void paid(String orderId, String payWay) throws Exception {
        String[] order = PENDING.remove(orderId);
        if (order == null) {
            return;
        }
        addOrder(order[1], Double.parseDouble(order[2]), payWay, System.currentTimeMillis());
        for (JSONObject phase : PHASES.values()) {
            if (phase.getString("goodsId").equals(order[0])) {
                phase.put("purchase", true);
                for (int i = 0; i < phase.getJSONArray("lessons").length(); i++) {
                    phase.getJSONArray("lessons").getJSONObject(i).put("purchase", true);
                }
            }
        }
    }

    /** How many purchase records there are. */
    public static int purchases() {
        return ORDERS.size();
    }

    public static void reset() {
        ORDERS.clear();
        PENDING.clear();
        WRONG.clear();
        QUESTIONS.clear();
        GAMES.clear();
        PHASES.clear();
        REPORTS.clear();
        payNext = false;
        answered = 0;
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/apollo-api/app/purchase-record/list")) {
            Map<String, String> form = StandInServer.form(request);
            int page = Integer.parseInt(form.get("page"));
            int size = Integer.parseInt(form.get("pageSize"));
            JSONArray records = new JSONArray();
            int i = 0;
            for (int id = NEXT_ORDER.get() - 1; id > 0; id--) {
                JSONObject order = ORDERS.get(id);
                if (order != null && i++ >= (page - 1) * size && records.length() < size) {
                    records.put(order);
                }
            }
            return ok(new JSONObject().put("records", records));
        }
        if (path.startsWith("/apollo-api/app/purchase-record/detail")) {
            JSONObject order = ORDERS.get(Integer.parseInt(StandInServer.form(request).get("purchaseRecordId")));
            return order == null ? answer(new JSONObject().put("code", "1002").put("msg", "no such record"))
                    : ok(order);
        }
        if (path.startsWith("/apollo-api/app/pay/create-order")) {
            String goodsId = StandInServer.form(request).get("goodsId");
            String name = goodsId;
            double price = 0;
            for (JSONObject phase : PHASES.values()) {
                if (phase.getString("goodsId").equals(goodsId)) {
                    name = phase.getString("phaseName");
                    price = phase.getDouble("price");
                }
            }
            String orderId = "NO" + (100000 + NEXT_ORDER.getAndIncrement());
            PENDING.put(orderId, new String[]{goodsId, name, String.valueOf(price)});
            return ok(new JSONObject().put("orderId", orderId));
        }
        if (path.startsWith("/apollo-api/app/pay/order-detail")) {
            Map<String, String> form = StandInServer.form(request);
            if (!PENDING.containsKey(form.get("orderId"))) {
                return answer(new JSONObject().put("code", "1002").put("msg", "no such order"));
            }
            Object payContent = "WXPAY".equals(form.get("payment"))
                    ? new JSONObject().put("appid", "wx-stand-in").put("partnerid", "p1").put("prepayid", form.get("orderId"))
                    .put("noncestr", "n").put("timestamp", "0").put("package", "Sign=WXPay").put("sign", "s").toString()
                    : "out_trade_no=" + form.get("orderId");
            if (payNext) {
                payNext = false;
                paid(form.get("orderId"), form.get("payment"));
            }
            return ok(new JSONObject().put("orderId", form.get("orderId")).put("payContent", payContent));
        }
        if (path.startsWith("/apollo-api/app/user/obtain-wrong-book")) {
            Map<String, String> form = StandInServer.form(request);
            String keyword = form.get("chessNum");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : WRONG) {
                if (keyword == null || keyword.isEmpty() || "null".equals(keyword) || row.getString("solutionNum").contains(keyword)) {
                    found.add(row);
                }
            }
            JSONObject data = page(found, form).put("answerTotal", answered).put("wrongNum", WRONG.size())
                    .put("accuracy", answered == 0 ? 0 : (answered - WRONG.size()) * 100.0 / answered);
            return ok(data);
        }
        if (path.startsWith("/apollo-api/app/solution/pool/query-chess-score")) {
            Map<String, String> form = StandInServer.form(request);
            List<JSONObject> list = QUESTIONS.get(form.get("tp2"));
            return ok(page(list == null ? new ArrayList<JSONObject>() : list, form));
        }
        if (path.startsWith("/apollo-api/app/play-hall/query-history-fight")) {
            Map<String, String> form = StandInServer.form(request);
            return ok(page(games(form.get("queryAccid")), form));
        }
        if (path.startsWith("/apollo-api/app/live-course/course-detail")) {
            JSONObject phase = PHASES.get(Integer.parseInt(StandInServer.form(request).get("phaseId")));
            return phase == null ? answer(new JSONObject().put("code", "1002").put("msg", "no such phase"))
                    : ok(new JSONObject().put("phase", phase));
        }
        if (path.startsWith("/cat/live_watch")) {
            REPORTS.add(path + "?" + new JSONObject(StandInServer.form(request)));
            // a live lesson's reward (RewardPresenter reads code and data): one shell a watched lesson
            return answer(new JSONObject().put("status", "0").put("code", 0)
                    .put("data", new JSONObject().put("total", String.valueOf(REPORTS.size())).put("reward", "1")));
        }
        if (path.startsWith("/apollo-api/app/classroom/report-study-duration")
                || path.startsWith("/apollo-api/app/classroom/report-watch-progress")) {
            REPORTS.add(path + "?" + new JSONObject(StandInServer.form(request)));
            return ok(new JSONObject());
        }
        return null;
    }

    /** One page of rows (page and pageSize of the form) with the total. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> form) throws Exception {
        int page = Integer.parseInt(form.get("page"));
        int size = Integer.parseInt(form.get("pageSize"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("total", rows.size()).put("list", list);
    }

    private static MockResponse ok(Object data) throws Exception {
        return answer(new JSONObject().put("code", "1001").put("msg", "").put("data", data));
    }

    private static MockResponse answer(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    /** The form fields of a POST. */}
