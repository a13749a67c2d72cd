package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * The xm SDK's endpoints: who shared an install and where it came from, looked up by the device
 * id of the request in what this server has been told (code "1" when it knows nothing); the
 * report config (url.json), whose log addresses are on this server, and the logs sent there.
 */
public final class XmRoutes implements StandInServer.Routes {
    private static final Map<String, String[]> SHARES = new ConcurrentHashMap<>();
    private static final Map<String, String[]> SOURCES = new ConcurrentHashMap<>();
    /** The logs that url.json gives an address for. */
    private static final String[] LOGS = {"source", "install", "shareinstall", "open", "appactgroup", "apponline",
            "pageonline", "applist", "permission", "geoapi"};
    /** Each log received, as "name?form". */
    private static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    /** A share that led to the install on this device: the sharer's invite code and the share's source. */
    public static void addShare(String deviceId, String inviteCode, String from) {
        SHARES.put(deviceId, new String[]{inviteCode, from});
    }

    public static void addSource(String deviceId, String srcQid, String srcPlat) {
        SOURCES.put(deviceId, new String[]{srcQid, srcPlat});
    }

    /** The logs received, each as "name?form". */
    public static List<String> logs() {
        return new ArrayList<>(RECEIVED);
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.startsWith("/xm/shareinstall")) {
            return answer(SHARES.get(StandInServer.form(request).get("deviceid")), "invitecode", "from");
        }
        if (path.startsWith("/xm/srcqid")) {
            return answer(SOURCES.get(StandInServer.form(request).get("deviceid")), "srcqid", "srcplat");
        }
        if (path.matches("/report(-test)?/[^/]*/url\\.json")) {
            // each log batched one item at a time
            JSONObject config = new JSONObject().put("appact-num", 1).put("pageonline-num", 1);
            for (String log : LOGS) {
                config.put("log-" + log, "https://127.0.0.1:" + StandInServer.PORT + "/xm/log/" + log);
            }
            return new MockResponse().setBody(config.toString());
        }
        if (path.startsWith("/xm/log/")) {
            String log = path.substring("/xm/log/".length()) + "?" + new JSONObject(StandInServer.form(request));
            RECEIVED.add(log);
            System.out.println("stand-in xm log " + log);
            return new MockResponse().setBody(new JSONObject().put("code", "0").toString());
        }
        return null;
    }

    private static MockResponse answer(String[] values, String first, String second) throws Exception {
        JSONObject body = new JSONObject().put("code", values == null ? "1" : "0");
        if (values != null) {
            body.put("data", new JSONObject().put(first, values[0]).put(second, values[1]));
        }
        return new MockResponse().setBody(body.toString());
    }
}
