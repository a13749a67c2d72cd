package com.pelraria.busniess.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.LinearLayout;

import com.drarelin.mmwq.R;
import com.pelraria.business.TestApp;
import com.pelraria.busniess.nativeh5.BridgeDispatchTest;
import com.pelraria.busniess.nativeh5.BridgeMethodsTest;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.busniess.nativeh5.util.BitmapEncoder;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.pelraria.busniess.walk.share.StepShareHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each test drives a real share path in Robolectric and waits on the main looper for work that
 * finishes later.
 */
@RunWith(RobolectricTestRunner.class)
public class StepShareTest {

    /** FileProvider caches its roots per authority, with this test's temporary directories. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Clearing the static cache lets the next test resolve its roots again. Otherwise it would
        // get paths into directories from an earlier run.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Dropping the instance makes the next getInstance build a new manager, so no stub API
        // leaks between tests.
        WeChatManager.instance = null;
    }

    @Test
    public void pageImageGoesToQqAndAnswersThePageOnlyWhenQqIsThere() throws Exception {
        TestApp.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> scripts = new ArrayList<>();
        JsBridge bridge = new JsBridge() {
            @Override
            public void callJs(String js) {
                scripts.add(js);
            }

            @Override
            public void complete(Object data) {
            }

            @Override
            public void complete() {
            }
        };
        String image = "data:image/png;base64," + BitmapEncoder.toBase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        JSONObject role = new JSONObject().put("callback", "shared")
                .put("params", new JSONObject().put("type", "2").put("content", image));

        // Without QQ installed, the page is answered with 1 straight away, before this call
        // returns.
        new StepShareHandler(role, activity, bridge).share();
        assertEquals("javascript:shared(1)", scripts.remove(0));

        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        install(qq);
        new StepShareHandler(role, activity, bridge).share();
        // With QQ present the answer comes later, so this polls for it for up to 300 × 10 ms,
        // about 3 s.
        for (int i = 0; i < 300 && scripts.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("javascript:shared(0)", scripts.remove(0));
        // The send intent is wrapped in a chooser and carried in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(qq, send.getComponent());
        assertEquals("image/*", send.getType());
        // QQ only gets the image URI through this read grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** An installed app with a launcher screen, as the share helpers look for it. */
    private static void install(ComponentName launcher) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = launcher.getPackageName();
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = launcher.getPackageName();
        packages.installPackage(app);
        packages.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, main);
        // Storage is also reported mounted, so a storage check does not end the share.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** WeChat's API as the app holds it, keeping the requests handed to it. */
    private static List<BaseReq> weChatRequests() {
        // A concurrent list, because requests may be added off the test thread while next() polls
        // and removes.
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        // The manager is created before api is replaced, so the stub is what it holds.
        WeChatManager.getInstance(RuntimeEnvironment.getApplication());
        // sendReq records the request and returns true. Other methods return 0 or false for
        // primitive returns, because a proxy that returns null for a primitive type throws
        // NullPointerException.
        WeChatManager.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add((BaseReq) args[0])
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        return sent;
    }

    /**
     * Waits up to 300 × 10 ms for a request, then takes the oldest. It throws if none arrived.
     */
    private static SendMessageToWX.Req next(List<BaseReq> sent) throws Exception {
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return (SendMessageToWX.Req) sent.remove(0);
    }

    @Test
    public void pageImageAndTextGoToWeChatFriendsOrMomentsAndClosingAnswersThePage() throws Exception {
        TestApp.start();
        BridgeMethodsTest.logIn("INV9");
        List<BaseReq> weChat = weChatRequests();
        install(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, new Intent()
                .putExtra("url", "https://127.0.0.1:18443/h5/pig.html")).setup().get();
        // The page's WebView is the first child of web_layout.
        WebView webView = (WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);
        String image = "data:image/png;base64," + BitmapEncoder.toBase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        // Type 1 opens a share dialog, which appears only after the looper runs, so this polls
        // until it shows.
        BridgeDispatchTest.post(webView, "{method:'showShareDialog',callback:'closed',params:{type:'1',content:'" + image + "'}}");
        Dialog dialog = null;
        for (int i = 0; i < 300 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        // The moments entry sends the image to the timeline scene.
        dialog.findViewById(R.id.tv_wx_line).performClick();
        SendMessageToWX.Req moments = next(weChat);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue(moments.message.mediaObject instanceof WXImageObject);
        // Closing the dialog calls the callback with no argument.
        assertEquals("javascript:closed()", BridgeDispatchTest.lastScript(webView));

        // Type 3 text goes to a friend chat, and type 5 goes to moments.
        BridgeDispatchTest.post(webView, "{method:'sharePigText',callback:'shared',params:{type:'3',content:'Play Go with me'}}");
        SendMessageToWX.Req friend = next(weChat);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("Play Go with me", ((WXTextObject) friend.message.mediaObject).text);
        BridgeDispatchTest.post(webView, "{method:'sharePigText',callback:'shared',params:{type:'5',content:'Play Go with me'}}");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, next(weChat).scene);
    }
}
