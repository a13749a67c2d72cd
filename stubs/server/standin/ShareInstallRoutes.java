// Stand-in for the share-install SDK's servers (attribution, reports, carrier app-info and dots).
package standin;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the share-install servers: cloud config, link parameters (install and wake-up),
 * the reports, and the one-click login's carrier app-info and dot reports. Links are shared with
 * {@link #share}; every request is kept, by path, for {@link #received}.
 */
public final class ShareInstallRoutes implements StandInServer.Routes {
    private static final Map<String, List<Map<String, String>>> RECEIVED = new HashMap<>();
    private static final Map<String, JSONObject> LINKS = new HashMap<>();
    private static final List<JSONObject> TASKS = new ArrayList<>();
    /** The parameters of the last shared link: what a new install that follows it is matched to. */
    private static JSONObject lastShared;

    /** A sharer makes a link carrying these parameters (and the channel it was shared on). */
    public static synchronized void share(String url, String channel, JSONObject params) throws Exception {
        JSONObject link = new JSONObject(params.toString()).put("channel", channel);
        LINKS.put(url, link);
        lastShared = link;
    }

    /** A notification task, handed out with the next timed report. */
    public static synchronized void addTask(JSONObject task) {
        TASKS.add(task);
    }

    public static synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = RECEIVED.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    public static synchronized void reset() {
        RECEIVED.clear();
        LINKS.clear();
        TASKS.clear();
        lastShared = null;
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (!path.startsWith("/si/") && !path.equals("/unifiedlogin/appinfo") && !path.equals("/log/dot")) {
            return null;
        }
        Map<String, String> form = form(request.getBody().readUtf8());
        JSONObject data = new JSONObject();
        synchronized (ShareInstallRoutes.class) {
            List<Map<String, String>> list = RECEIVED.get(path);
            if (list == null) {
                RECEIVED.put(path, list = new ArrayList<>());
            }
            list.add(form);
            if (path.equals("/si/config")) {
                data.put("appHash", "hash-" + form.get("appkey")).put("checkSum", "").put("collectInfo", 1)
                        .put("isInstall", "1").put("isOnline", "1").put("isActivity", "1").put("isActive", "1");
            } else if (path.equals("/si/wakeup")) {
                JSONObject link = LINKS.get(form.get("url"));
                data = link == null ? data : link;
            } else if (path.equals("/si/install/params") || path.equals("/si/statistics")) {
                data = lastShared == null ? data : lastShared;
            } else if (path.equals("/si/install/verify")) {
                if (lastShared != null) {
                    data.put("channel", lastShared.optString("channel")).put("data", lastShared.toString());
                }
            } else if (path.equals("/si/report/timed")) {
                data.put("tasks", new JSONArray(TASKS));
                TASKS.clear();
            } else if (path.equals("/unifiedlogin/appinfo")) {
                return json(new JSONObject().put("code", 0).put("data", new JSONObject()
                        .put("move", new JSONObject().put("app_id", "cmic-app").put("app_secret", "cmic-secret")
                                .put("other_app_key", "cmic-key").put("expire", 30))
                        .put("unicom", new JSONObject().put("app_id", "unicom-app").put("app_secret", "unicom-secret").put("expire", 30))
                        .put("telecom", new JSONObject().put("app_id", "ct-app").put("app_secret", "ct-secret").put("expire", 30))));
            }
        }
        return json(new JSONObject().put("code", 0).put("data", data));
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
