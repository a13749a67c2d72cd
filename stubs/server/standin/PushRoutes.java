package standin;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push server: remote control, server time, config (a client id per device), vendor token,
 * the tag and alias commands, over an in-memory state, and the app packages that download messages
 * point at. Each request carries its parameters
 * in the one field "rOSwHu" ("sign=...&k=v&..." or JSON, passed through by the Wipe stand-in);
 * each answer carries its JSON in "RQXGIr".
 */
public final class PushRoutes implements StandInServer.Routes {

    public static final int APP_PACKAGE_SIZE = 64 * 1024;

    private final Map<String, Set<String>> tags = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private final Map<String, String> vendorTokens = new HashMap<String, String>();
    private int nextClientId = 1;

    @Override
    public synchronized MockResponse handle(RecordedRequest request) throws Exception {
        String path = request.getRequestUrl().encodedPath();
        if (!path.startsWith("/push/")) {
            return null;
        }
        if (path.startsWith("/push/download/")) {
            // An app package that a download message points at.
            return new MockResponse().setBody(new okio.Buffer().write(new byte[APP_PACKAGE_SIZE]));
        }
        Map<String, String> params = params(request);
        String clientId = params.get("clientId");
        JSONObject answer = new JSONObject();
        if (path.equals("/push/control")) {
            answer.put("closeStInit", false);
        } else if (path.equals("/push/time")) {
            answer.put("serverTime", String.valueOf(System.currentTimeMillis()));
        } else if (path.equals("/push/config")) {
            if (empty(params.get("customerAppKey"))) {
                return new MockResponse().setResponseCode(400);
            }
            if (empty(clientId) || !tags.containsKey(clientId)) {
                clientId = "cid" + (nextClientId++);
                tags.put(clientId, new LinkedHashSet<String>());
                aliases.put(clientId, new LinkedHashSet<String>());
            }
            answer.put("clientId", clientId);
            answer.put("serverTime", String.valueOf(System.currentTimeMillis()));
        } else if (path.equals("/push/third_token")) {
            answer.put("result", tags.containsKey(clientId) && !empty(params.get("deviceToken")));
            if (answer.getBoolean("result")) {
                vendorTokens.put(clientId, params.get("clientType") + ":" + params.get("deviceToken"));
            }
        } else if (path.startsWith("/push/cmd/")) {
            answer = command(path.substring("/push/cmd/".length()), clientId, params);
        } else {
            return null;
        }
        return new MockResponse().setBody(new JSONObject().put("RQXGIr", answer.toString()).toString());
    }

    private JSONObject command(String name, String clientId, Map<String, String> params) throws Exception {
        JSONObject data = new JSONObject().put("callback", params.get("callback"));
        JSONObject answer = new JSONObject().put("data", data);
        if (!tags.containsKey(clientId)) {
            return answer.put("code", "1");
        }
        Set<String> clientTags = tags.get(clientId);
        Set<String> clientAliases = aliases.get(clientId);
        if (name.equals("tag/set")) {
            clientTags.addAll(split(params.get("tags")));
        } else if (name.equals("tag/unbind")) {
            clientTags.removeAll(split(params.get("tags")));
        } else if (name.equals("tag/query")) {
            data.put("tags", new JSONArray(clientTags));
        } else if (name.equals("alias/bind")) {
            if (empty(params.get("alias"))) {
                return answer.put("code", "1");
            }
            clientAliases.add(params.get("alias"));
        } else if (name.equals("alias/unbind")) {
            clientAliases.clear();
        } else if (name.equals("alias/query")) {
            data.put("alias", new JSONArray(clientAliases));
        } else if (!name.equals("switch")) {
            return answer.put("code", "1");
        }
        return answer.put("code", "0");
    }

    /**
     * The request's parameters, out of its "rOSwHu" field (form body or query).
     */
    private static Map<String, String> params(RecordedRequest request) throws Exception {
        String encoded = request.getRequestUrl().queryParameter("rOSwHu");
        String body = request.getBody().readUtf8();
        for (String pair : body.split("&")) {
            if (pair.startsWith("rOSwHu=")) {
                encoded = URLDecoder.decode(pair.substring("rOSwHu=".length()), "UTF-8");
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        if (encoded == null) {
            return params;
        }
        if (encoded.startsWith("{")) {
            JSONObject json = new JSONObject(encoded);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static List<String> split(String values) {
        List<String> list = new ArrayList<String>();
        for (String value : String.valueOf(values).split(",")) {
            if (!value.trim().isEmpty()) {
                list.add(value.trim());
            }
        }
        return list;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
