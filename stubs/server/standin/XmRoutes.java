package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * The xm SDK's endpoints: who shared an install and where it came from, looked up by the device
 * id of the request in what this server has been told (code "1" when it knows nothing).
 */
public final class XmRoutes implements StandInServer.Routes {
    private static final Map<String, String[]> SHARES = new ConcurrentHashMap<>();
    private static final Map<String, String[]> SOURCES = new ConcurrentHashMap<>();

    /** A share that led to the install on this device: the sharer's invite code and the share's source. */
    public static void addShare(String deviceId, String inviteCode, String from) {
        SHARES.put(deviceId, new String[]{inviteCode, from});
    }

    public static void addSource(String deviceId, String srcQid, String srcPlat) {
        SOURCES.put(deviceId, new String[]{srcQid, srcPlat});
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
