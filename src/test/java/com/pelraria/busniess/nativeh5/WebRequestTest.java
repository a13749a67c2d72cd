package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelraria.business.TestApp;
import com.pelraria.busniess.nativeh5.request.WebRequestBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {

    /**
     * Polls for about 5 s (500 × 10 ms). If no script has arrived by then, remove(0) throws
     * IndexOutOfBoundsException, which fails the test.
     */
    private static String await(List<String> scripts) throws Exception {
        for (int i = 0; i < 500 && scripts.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return scripts.remove(0);
    }

    /** The JSON argument of "javascript:fn(json)". */
    private static JSONObject argument(String script, String fn) throws Exception {
        assertTrue(script, script.startsWith("javascript:" + fn + "("));
        // The 12 is "javascript:" (11 characters) plus "(". For "onList" the prefix is 18
        // characters, and the closing ")" is cut off the end.
        return new JSONObject(script.substring(fn.length() + 12, script.length() - 1));
    }

    @Test
    public void signedAndCommonRequestsReachTheServerAndAnswerThePage() throws Exception {
        StandInServer.start();
        TestApp.start();
        List<String> scripts = new ArrayList<>();
        String echo = "https://127.0.0.1:18443/h5api/echo";

        // The server echoes the parameters back. The signed request also carries ts and appver
        // beside the page's own fields.
        WebRequestBridge.requestWithSign(1, false, echo, "{\"page\":\"2\"}", "onList", scripts::add);
        JSONObject signed = argument(await(scripts), "onList").getJSONObject("data");
        assertEquals("2", signed.getString("page"));
        assertTrue(signed.has("ts") && signed.has("appver"));

        WebRequestBridge.requestCommon(new JSONObject().put("callback", "onPost").put("url", echo)
                .put("params", "{\"goods\":\"7\"}"), scripts::add);
        assertEquals("7", argument(await(scripts), "onPost").getJSONObject("data").getString("goods"));

        // A path the server does not answer still calls the callback, with an empty argument.
        WebRequestBridge.requestCommon(new JSONObject().put("callback", "onPost")
                .put("url", "https://127.0.0.1:18443/h5api/none").put("params", "{}"), scripts::add);
        assertEquals("javascript:onPost()", await(scripts));
    }
}
