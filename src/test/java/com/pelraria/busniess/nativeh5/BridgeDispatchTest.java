package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.busniess.nativeh5.dsbridge.SHBridgeHelper;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {

    /** A bridge object the way the page's methods are written: sync (one argument) and async. */
    public static class Api {
        /**
         * This one takes one argument, so it is answered synchronously: its return value becomes
         * "data", e.g. n 21 gives 42.
         */
        @JavascriptInterface
        public Object twice(JSONObject role) {
            return role.optJSONObject("params").optInt("n") * 2;
        }

        /**
         * This one takes a second JsBridge argument, so it is async: it answers later by
         * evaluating a script that names the page's callback.
         */
        @JavascriptInterface
        public void later(JSONObject role, JsBridge bridge) {
            bridge.evaluate("javascript:" + role.optString("callback") + "('done')");
        }
    }

    /** The page's JSToNative.postMessage(json), on the X5 WebView's JavaScript interface. */
    public static String post(WebView webView, String message) throws Exception {
        // The X5 WebView runs on a platform WebView here, and the interface registered under
        // "JSToNative" is read from that view's shadow.
        Object jsToNative = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("JSToNative");
        Method postMessage = jsToNative.getClass().getMethod("postMessage", String.class);
        // getMethod finds public methods only, but invoking one declared on a non-public class
        // still needs setAccessible.
        postMessage.setAccessible(true);
        return (String) postMessage.invoke(jsToNative, message);
    }

    public static String lastScript(WebView webView) {
        // Idles first so scripts the bridge posted to the main looper have been evaluated.
        ShadowLooper.idleMainLooper();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void syncReturnsDataAsyncAnswersThroughCallbackOthersGetCode2() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        SHBridgeHelper helper = new SHBridgeHelper();
        helper.init(webView, activity);
        helper.addJavascriptObject(new Api(), null);

        JSONObject sync = new JSONObject(post(webView, "{method:'twice',params:{n:21}}"));
        assertEquals(1, sync.getInt("code"));
        assertEquals(42, sync.getInt("data"));

        // An async call returns code 1 at once, and its answer then arrives through the named
        // callback.
        assertEquals(1, new JSONObject(post(webView, "{method:'later',callback:'cb',params:{}}")).getInt("code"));
        assertEquals("javascript:cb('done')", lastScript(webView));

        // An async call with no callback is refused with code 2, the same code an unknown method
        // gets.
        assertEquals(2, new JSONObject(post(webView, "{method:'later',params:{}}")).getInt("code"));
        JSONObject unknown = new JSONObject(post(webView, "{method:'nothing',params:{}}"));
        assertEquals(2, unknown.getInt("code"));
        assertEquals("method undefined", unknown.getString("message"));
        // The built-in SHBridge.hasNativeMethod reports whether "target" names a registered
        // method.
        JSONObject have = new JSONObject(post(webView, "{method:'SHBridge.hasNativeMethod',target:'later'}"));
        assertEquals(true, have.getJSONObject("data").getBoolean("have"));
    }
}
