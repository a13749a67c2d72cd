package com.pelraria.busniess.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.pelraria.business.TestApp;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.busniess.nativeh5.util.BitmapEncoder;
import com.pelraria.busniess.walk.share.StepShareHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StepShareTest {

    /** FileProvider caches its roots per authority, with this test's temporary directories. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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

        new StepShareHandler(role, activity, bridge).share();
        assertEquals("javascript:shared(1)", scripts.remove(0));

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        PackageInfo app = new PackageInfo();
        app.packageName = qq.getPackageName();
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = qq.getPackageName();
        packages.installPackage(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        packages.addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(qq, launcher);
        new StepShareHandler(role, activity, bridge).share();
        for (int i = 0; i < 300 && scripts.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("javascript:shared(0)", scripts.remove(0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(qq, send.getComponent());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
