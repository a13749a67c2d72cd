package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.nativeh5.view.activity.CommonWebkitH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    /**
     * Posts an event to every observer, then runs the main looper so work the observers posted
     * runs before the caller asserts.
     */
    private static void event(int code) {
        AppEvent event = new AppEvent();
        event.setCode(code);
        AppChangeNotifier.getInstance().dispatch(event);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webkitPageLoadsItsUrlShowsTitleRetriesAfterErrorReloadsAndClosesOnEvents() {
        TestApp.start();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is cleared before the page is built, so the first load is refused and the
        // error layout shows while nothing is loaded. The saved default is put back before the
        // retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String url = "https://127.0.0.1:18443/h5/about_us.html";
        Intent intent = new Intent(context, CommonWebkitH5Activity.class).putExtra("url", url).putExtra("title", "About");
        CommonWebkitH5Activity page = Robolectric.buildActivity(CommonWebkitH5Activity.class, intent).setup().get();

        assertEquals("About", ((TextView) page.findViewById(R.id.tv_middle)).getText().toString());
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The page adds its WebView at runtime as the first child of web_layout, and its shadow
        // records loads and reloads.
        ShadowWebView web = shadowOf((WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0));
        assertEquals(null, web.getLastLoadedUrl());

        // The network must be back before the click, or the retry shows the error layout again and
        // loads nothing.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        error.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(url, web.getLastLoadedUrl());

        // Each event is checked right after it is sent, so one reload is counted before the page
        // is finished.
        event(12);
        assertEquals(1, web.getReloadInvocations());
        event(6);
        assertTrue(page.isFinishing());
    }
}
