package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

/**
 * The endpoints the H5 bridge calls: the invite link host, the prop shop and its exchanges, the
 * game info, the images a page names (/h5/img/: a small PNG), and /h5api/echo for the requests a
 * page sends itself (it answers the parameters it was sent). Java-style answers come in the "code"
 * field, as the app's decoder reads them.
 */
public final class H5Routes implements StandInServer.Routes {
    /** The exchange types already received. */
    private static final Map<String, Boolean> RECEIVED = new ConcurrentHashMap<>();

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/h5api/echo")) {
            return new MockResponse().setBody(new JSONObject().put("code", 0)
                    .put("data", new JSONObject(params(request))).toString());
        }
        if (path.startsWith("/h5/img/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        }
        if (path.startsWith("/invite/randomhost2/jsonrandomhost_s")) {
            HttpUrl url = request.getRequestUrl();
            return java(url.scheme() + "://" + url.host() + ":" + url.port() + "/invite");
        }
        if (path.startsWith("/prop/shop")) {
            return java(new JSONArray().put(new JSONObject().put("id", 1).put("name", "Go stones").put("price", 100)));
        }
        if (path.startsWith("/shop_exchange/index")) {
            JSONArray list = new JSONArray();
            for (String type : new String[]{"1", "2"}) {
                list.put(new JSONObject().put("type", type).put("received", RECEIVED.containsKey(type)));
            }
            return java(list);
        }
        if (path.startsWith("/order/exchange_receive")) {
            String type = params(request).get("type");
            if (type == null || RECEIVED.put(type, true) != null) {
                return javaError("1002", "already received");
            }
            return java(new JSONObject().put("type", type));
        }
        if (path.startsWith("/game_info/index")) {
            return java(new JSONObject().put("lt", params(request).get("lt")));
        }
        return null;
    }

    private static MockResponse java(Object data) throws Exception {
        JSONObject answer = new JSONObject().put("code", "1001").put("msg", "").put("data", data);
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    private static MockResponse javaError(String code, String msg) throws Exception {
        JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
        return new MockResponse().setBody(new JSONObject().put("code", answer.toString()).toString());
    }

    /** The query and form parameters, without the signature. */
    private static Map<String, String> params(RecordedRequest request) throws Exception {
        Map<String, String> params = new TreeMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        params.remove("sign");
        return params;
    }
}
