package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.drarelin.mmwq.R;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Bridge methods driven as the page drives them: JSToNative.postMessage on the page's CommonWebView. */
@RunWith(RobolectricTestRunner.class)
public class BridgeMethodsTest {

    private static String call(WebView webView, String message) throws Exception {
        BridgeDispatchTest.post(webView, message);
        return BridgeDispatchTest.lastScript(webView);
    }

    private static String await(WebView webView, String before) throws Exception {
        String script = before;
        for (int i = 0; i < 500 && script == before; i++) {
            Thread.sleep(10);
            script = BridgeDispatchTest.lastScript(webView);
        }
        return script;
    }

    @Test
    public void infoCacheGameShopAndNavigationAnswerThePage() throws Exception {
        StandInServer.start();
        TestApp.start();
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, new Intent()
                .putExtra("url", "https://127.0.0.1:18443/h5/mall.html")).setup().get();
        WebView webView = (WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);

        assertEquals("javascript:ver('" + DeviceInfo.getAppVersion() + "')", call(webView, "{method:'getAppVer',callback:'ver'}"));

        call(webView, "{method:'setCache',callback:'x',params:{key:'level',value:'3'}}");
        JSONObject cached = new JSONObject(call(webView, "{method:'getCache',callback:'got',params:{key:'level'}}")
                .replaceAll("^javascript:got\\((.*)\\)$", "$1"));
        assertEquals("3", cached.getString("value"));
        call(webView, "{method:'removeCache',callback:'x',params:{key:'level'}}");
        assertTrue(call(webView, "{method:'getCache',params:{key:'level'},callback:'got'}").contains("\"value\":\"\""));

        GameH5ParamsBean game = new GameH5ParamsBean();
        game.roomId = "room-9";
        DuelHallState.gameH5Params = game;
        assertTrue(call(webView, "{method:'getGameParameter',callback:'game'}").contains("\"roomId\":\"room-9\""));

        String before = BridgeDispatchTest.lastScript(webView);
        BridgeDispatchTest.post(webView, "{method:'getProductList',callback:'shop'}");
        assertTrue(await(webView, before).startsWith("javascript:shop('[{"));

        call(webView, "{method:'goback',callback:'x'}");
        assertTrue(page.isFinishing());
    }
}
