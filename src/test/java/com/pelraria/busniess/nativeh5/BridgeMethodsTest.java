package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppResources;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.busniess.handsgo.activity.FullCourseActivity;
import com.pelraria.busniess.handsgo.activity.GameLiveH5Activity;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.activity.PayActivity;
import com.pelraria.busniess.handsgo.activity.WrongBookActivity;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.nativeh5.util.BitmapEncoder;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** Bridge methods driven as the page drives them: JSToNative.postMessage on the page's CommonWebView. */
@RunWith(RobolectricTestRunner.class)
public class BridgeMethodsTest {

    /**
     * Only fits methods that answer on the main looper straight away. If nothing new was
     * evaluated, it returns the earlier script.
     */
    private static String call(WebView webView, String message) throws Exception {
        BridgeDispatchTest.post(webView, message);
        return BridgeDispatchTest.lastScript(webView);
    }

    /**
     * Compares by reference, so the wait ends as soon as lastScript gives back a different String
     * object. It polls up to 500 times at 10 ms (about 5 s), then returns whatever it has.
     */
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
        // Strips the javascript:got( ... ) wrapper so that only the JSON argument is left.
        JSONObject cached = new JSONObject(call(webView, "{method:'getCache',callback:'got',params:{key:'level'}}")
                .replaceAll("^javascript:got\\((.*)\\)$", "$1"));
        assertEquals("3", cached.getString("value"));
        call(webView, "{method:'removeCache',callback:'x',params:{key:'level'}}");
        // After removeCache, getCache still answers, with an empty "value" rather than a missing
        // key.
        assertTrue(call(webView, "{method:'getCache',params:{key:'level'},callback:'got'}").contains("\"value\":\"\""));

        GameH5ParamsBean game = new GameH5ParamsBean();
        game.roomId = "room-9";
        // getGameParameter reads this static field, so it must be set before the call.
        DuelHallState.gameH5Params = game;
        assertTrue(call(webView, "{method:'getGameParameter',callback:'game'}").contains("\"roomId\":\"room-9\""));

        // getProductList answers only after a network round trip, so record the last script and
        // wait for a new one.
        String before = BridgeDispatchTest.lastScript(webView);
        BridgeDispatchTest.post(webView, "{method:'getProductList',callback:'shop'}");
        assertTrue(await(webView, before).startsWith("javascript:shop('[{"));

        call(webView, "{method:'goback',callback:'x'}");
        assertTrue(page.isFinishing());
    }

    private static CommonH5Activity page(Intent intent) {
        return Robolectric.buildActivity(CommonH5Activity.class,
                intent.putExtra("url", "https://127.0.0.1:18443/h5/mall.html")).setup().get();
    }

    private static WebView web(Activity page) {
        return (WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);
    }

    /** The screen the page's call starts (null when none). */
    private static Intent opened(Activity page, String message) throws Exception {
        BridgeDispatchTest.post(web(page), message);
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    public static void logIn(String inviteId) {
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo account = new AccountInfo(logins, true, 1);
        account.setLoginToken("tok-h5");
        account.setInviteid(inviteId);
        account.setOnLine(true);
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveAccountInfoWithCode(account, 3);
    }

    @Test
    public void navigationOpensTheScreenEachCallMeans() throws Exception {
        TestApp.start();
        logIn("INV9");
        CommonH5Activity page = page(new Intent());
        String url = "https://127.0.0.1:18443/h5/next.html";

        // With loadAnim true the page opens in CommonH5Activity and no SCREEN_ORIENTATION extra is
        // set.
        Intent next = opened(page, "{method:'ToNewWebPage',callback:'x',params:{url:'" + url + "',loadAnim:true}}");
        assertEquals(CommonH5Activity.class.getName(), screen(next));
        assertEquals(url, next.getStringExtra("url"));
        assertFalse(next.hasExtra("SCREEN_ORIENTATION"));
        // A second call for the same URL starts no screen. The "?b" URL below is a different one,
        // and showNavBar:false sends it to NoTitleH5Activity.
        assertNull(opened(page, "{method:'ToNewWebPage',callback:'x',params:{url:'" + url + "'}}"));
        assertEquals(NoTitleH5Activity.class.getName(),
                screen(opened(page, "{method:'ToNewWebPage',callback:'x',params:{url:'" + url + "?b',showNavBar:false}}")));

        assertEquals(LoginPigActivity.class.getName(), screen(opened(page, "{method:'goLogin',callback:'x'}")));
        Intent bind = opened(page, "{method:'goBindMobile',callback:'x'}");
        assertEquals(PersonalCenterActivity.class.getName(), screen(bind));
        assertTrue(bind.getBooleanExtra("showBindPhoneDialog", false));
        assertEquals(WrongBookActivity.class.getName(), screen(opened(page, "{method:'goWrongBook',callback:'x'}")));
        Intent live = opened(page, "{method:'toLive',callback:'x',params:{data:{id:8,lessonId:2}}}");
        assertEquals(GameLiveH5Activity.class.getName(), screen(live));
        assertEquals(2, ((LiveParamBean) live.getSerializableExtra("LIVE_PARAM")).lessonId);
        // toAppCoursePay reads the top-level "data" rather than params, and passes it on as a JSON
        // string.
        Intent pay = opened(page, "{method:'toAppCoursePay',callback:'paid',data:{goodsId:5}}");
        assertEquals(PayActivity.class.getName(), screen(pay));
        assertEquals("{\"goodsId\":5}", pay.getStringExtra("params"));
        Intent play = opened(page, "{method:'goFullPlay',callback:'full',params:{data:{url:'https://127.0.0.1:18443/v/1.mp4',"
                + "title:'Opening',cover:'',courseId:3,lessonId:4,studyType:1,courseName:'Go'}}}");
        assertEquals(FullCourseActivity.class.getName(), screen(play));
        assertEquals("https://127.0.0.1:18443/v/1.mp4", play.getStringExtra("full_url"));

        Intent course = opened(page, "{method:'toLanCourse',callback:'x',params:{data:{id:3,lessonId:4}}}");
        assertEquals(NoTitleH5Activity.class.getName(), screen(course));
        assertEquals(ApiUrls.lanClassH5Url + "?id=3&lessonId=4", course.getStringExtra("url"));
        // The exercise URL takes its "id" query parameter from courseId, and the page hides its
        // head.
        Intent exercise = opened(page, "{method:'toLanExercise',callback:'x',params:{data:{courseId:3,lessonId:4}}}");
        assertEquals(CommonH5Activity.class.getName(), screen(exercise));
        assertEquals(ApiUrls.lanExerciseH5Url + "?id=3&lessonId=4", exercise.getStringExtra("url"));
        assertTrue(exercise.getBooleanExtra("h5_key_hide_head", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadingShowsAndHidesAndAlertsShowTheirText() throws Exception {
        TestApp.start();
        CommonH5Activity page = page(new Intent());
        WebView webView = web(page);

        // With mask:false the loading dialog cannot be cancelled. The showLoadingDialog call
        // below, with cannotCancel '0', gives a separate dialog that can.
        call(webView, "{method:'showLoading',callback:'x',mask:false}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        call(webView, "{method:'hideLoading',callback:'x'}");
        assertFalse(loading.isShowing());

        call(webView, "{method:'showLoadingDialog',callback:'x',params:{cannotCancel:'0'}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != loading && dialog.isShowing() && shadowOf(dialog).isCancelable());
        call(webView, "{method:'dismissLoadingDialog',callback:'x'}");
        assertFalse(dialog.isShowing());

        call(webView, "{method:'alert',callback:'x',msg:'Well played'}");
        assertEquals("Well played", ((TextView) page.findViewById(AppResources.IdRes.msg)).getText().toString());
    }

    @Test
    public void imagesComeBackAsBase64AndSaveToTheGalleryOnlyWithPermission() throws Exception {
        StandInServer.start();
        TestApp.start();
        CommonH5Activity page = page(new Intent());
        WebView webView = web(page);

        String before = BridgeDispatchTest.lastScript(webView);
        // On success the callback gets {"img": base64}. A missing image calls failCallback with no
        // argument.
        BridgeDispatchTest.post(webView, "{method:'getBase64Img',callback:'img',failCallback:'noImg',"
                + "params:{url:'https://127.0.0.1:18443/h5/img/board.png'}}");
        String image = await(webView, before);
        assertTrue(image, image.startsWith("javascript:img({\"img\":\""));
        BridgeDispatchTest.post(webView, "{method:'getBase64Img',callback:'img',failCallback:'noImg',"
                + "params:{url:'https://127.0.0.1:18443/h5/none.png'}}");
        assertEquals("javascript:noImg()", await(webView, image));

        // A 6x4 bitmap keeps the inlined base64 short.
        String png = BitmapEncoder.toBase64(android.graphics.Bitmap.createBitmap(6, 4, android.graphics.Bitmap.Config.ARGB_8888));
        String save = "{method:'saveBase64Img',callback:'saved',params:{imgBase64:'" + png + "'}}";
        BridgeDispatchTest.post(webView, save);
        ShadowLooper.idleMainLooper();
        // Answers the page's permission request with a denial, which the page reports as success
        // "2".
        page.onRequestPermissionsResult(9999, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("javascript:saved({\"success\":\"2\"})", BridgeDispatchTest.lastScript(webView));

        // With the permission granted up front, the save runs without a prompt and reports "1".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        before = BridgeDispatchTest.lastScript(webView);
        BridgeDispatchTest.post(webView, save);
        assertEquals("javascript:saved({\"success\":\"1\"})", await(webView, before));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file, because the denied save wrote nothing.
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void theInviteCodeIsCopiedGivenToThePageAndItsUseRecorded() throws Exception {
        StandInServer.start();
        TestApp.start();
        logIn("INV9");
        CommonH5Activity page = page(new Intent());
        WebView webView = web(page);

        // Copies the logged-in account's invite ID and shows the "copied" text in the msg view.
        call(webView, "{method:'copyInviteCode',callback:'x'}");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.copied),
                ((TextView) page.findViewById(AppResources.IdRes.msg)).getText().toString());
        assertEquals("javascript:code('INV9')", call(webView, "{method:'getInviteCode',callback:'code'}"));

        assertFalse(AccountManager.getInstance(page).isRedEnvelopeReceived());
        call(webView, "{method:'inviteCodeSuccess',callback:'x'}");
        assertTrue(AccountManager.getInstance(page).isRedEnvelopeReceived());
    }

    @Test
    public void openedGameHidesThePageLoadingAnimation() throws Exception {
        TestApp.start();
        // h5_key_open_anim keeps the ll_svga animation visible until the page calls openedGame.
        CommonH5Activity page = page(new Intent().putExtra("h5_key_open_anim", true));
        View loading = page.findViewById(R.id.ll_svga);
        assertEquals(View.VISIBLE, loading.getVisibility());
        call(web(page), "{method:'openedGame',callback:'x'}");
        assertEquals(View.GONE, loading.getVisibility());
    }
}
