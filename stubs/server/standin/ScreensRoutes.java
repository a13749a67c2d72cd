package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Go school's own screens: the purchase records (list by page and one record). An order
 * made here is listed here. Answers come as the app's decoder reads them: the whole answer in
 * the "code" field.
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

    public static void reset() {
        ORDERS.clear();
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/apollo-api/app/purchase-record/list")) {
            Map<String, String> form = form(request);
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
            JSONObject order = ORDERS.get(Integer.parseInt(form(request).get("purchaseRecordId")));
            return order == null ? answer(new JSONObject().put("code", "1002").put("msg", "no such record"))
                    : ok(order);
        }
        return null;
    }

    private static MockResponse ok(Object data) throws Exception {
        return answer(new JSONObject().put("code", "1001").put("msg", "").put("data", data));
    }

    private static MockResponse answer(JSONObject answer) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    /** The form fields of a POST. */
    private static Map<String, String> form(RecordedRequest request) {
        HttpUrl parsed = HttpUrl.parse("http://x/?" + request.getBody().readUtf8());
        Map<String, String> fields = new ConcurrentHashMap<>();
        for (String name : parsed.queryParameterNames()) {
            fields.put(name, parsed.queryParameter(name));
        }
        return fields;
    }
}
