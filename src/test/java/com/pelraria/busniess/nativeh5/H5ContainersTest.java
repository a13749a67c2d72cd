package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.handsgo.activity.MainActivity;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.nativeh5.util.PushUrlHolder;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5ContainersTest {

    private static ShadowWebView web(Activity page) {
        WebView x5 = (WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    private static void event(int code) {
        AppEvent event = new AppEvent();
        event.setCode(code);
        AppChangeNotifier.getInstance().dispatch(event);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushedUrlOpensOnceTheMainScreenResumesAndTheX5PagesLoadShowTitleReloadAndClose() {
        TestApp.start();
        String goodsUrl = "https://127.0.0.1:18443/h5/goods.html";
        PushUrlHolder.setPushUrl(goodsUrl + ",42");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity host = main.get();
        Intent goods = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("42", goods.getStringExtra("id"));
        main.pause().resume();
        assertNull(shadowOf(host).getNextStartedActivity());
        PushUrlHolder.setPushUrl(goodsUrl + ","); // a goods link without its id opens nothing
        main.pause().resume();
        assertNull(shadowOf(host).getNextStartedActivity());

        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, goods.putExtra("title", "Goods")).setup().get();
        assertEquals("Goods", ((TextView) page.findViewById(R.id.tv_middle)).getText().toString());
        assertEquals(goodsUrl, web(page).getLastLoadedUrl());
        event(12);
        assertEquals(1, web(page).getReloadInvocations());

        H5Navigator.openNoTitleH5(host, goodsUrl, false, false, false);
        NoTitleH5Activity noTitle = Robolectric.buildActivity(NoTitleH5Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(goodsUrl, web(noTitle).getLastLoadedUrl());
        event(6);
        assertTrue(page.isFinishing() && noTitle.isFinishing());
        main.pause().stop().destroy();
    }
}
