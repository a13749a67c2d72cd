package com.xm.xmcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.AppProcess;
import com.pelraria.business.app.config.AppInfo;
import com.pelraria.business.app.config.ChannelManager;
import com.pelraria.busniess.handsgo.activity.EditSexActivity;
import com.xm.xmcommon.business.config.HostLinkConfig;
import com.xm.xmcommon.business.config.SrcQidManager;
import com.xm.xmcommon.callback.AttributionCallback;
import com.xm.xmcommon.callback.ReportListener;
import com.xm.xmcommon.registry.ListenerRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import standin.XmRoutes;

@RunWith(RobolectricTestRunner.class)
public class XMCoreTest {

    /**
     * Polls up to 200 rounds of 25 ms, idling the main looper. It returns quietly on timeout, so
     * the assertions that follow report the failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    @Test
    public void theAppsStartGivesTheCommonParamsAndKeepsTheLastLaunch() throws Exception {
        // Read before the restart. The stat of this launch must come back as the last stat of the
        // next one.
        String firstLaunch = CommonParams.getThisStat();
        AppProcess.restart();

        assertEquals(firstLaunch, CommonParams.getLastStat());
        Map<String, String> params = CommonParams.getCommonParams();
        assertNotNull(AppInfo.getSessionId());
        assertEquals(AppInfo.getSessionId(), params.get("apptypeid"));
        assertEquals(ChannelManager.getChannelName(), params.get("appcqid"));
        // appqid is the channel name followed by exactly six digits. Pattern.quote makes any regex
        // characters in the name match literally.
        assertTrue(params.get("appqid").matches(Pattern.quote(ChannelManager.getChannelName()) + "\\d{6}"));
        assertEquals(CommonParams.getDeviceId(), params.get("deviceid"));
    }

    @Test
    public void attributionComesFromTheServer() throws Exception {
        // An install whose stored channel is "a", the channel that asks for its source.
        RuntimeEnvironment.getApplication().getSharedPreferences("pig", Context.MODE_PRIVATE).edit()
                .putString("key_app_clean_qid", "a").commit();
        AppProcess.restart();
        // Both routes are keyed by the device id of the restarted process.
        XmRoutes.addShare(CommonParams.getDeviceId(), "INV42", "wx");
        XmRoutes.addSource(CommonParams.getDeviceId(), "q9", "p3");
        final List<String> told = new ArrayList<>();
        ListenerRegistry.getInstance().register(new ReportListener() {
            @Override
            public void onSrcQidChanged(String srcQid, String srcPlat) {
                told.add(srcQid + "/" + srcPlat);
            }
        });
        final List<String> answers = new ArrayList<>();
        AttributionCallback callback = new AttributionCallback() {
            @Override
            public void onSuccess(String id, String from) {
                answers.add(id + "/" + from);
            }

            @Override
            public void onFailure() {
                answers.add("failed");
            }
        };

        XMCore.getInstance().initShareInstall();
        SrcQidManager.getInstance().requestSrcQid(callback);
        // Two requests must both be answered, while the listener is told of the source change only
        // once.
        SrcQidManager.getInstance().requestSrcQid(callback);
        await(() -> answers.size() == 2 && !CommonParams.getHardwareTag().isEmpty());

        assertEquals("INV42", CommonParams.getHardwareTag());
        assertEquals("wx", CommonParams.getShareInstallFrom());
        assertEquals("[q9/p3, q9/p3]", answers.toString());
        assertEquals("[q9/p3]", told.toString());
    }

    @Test
    public void aScreensTimeAfterConsentReachesTheReportHostThatUrlJsonNames() throws Exception {
        // An earlier run's consent: the app's start runs the SDK, which asks the stand-in for url.json.
        RuntimeEnvironment.getApplication().getSharedPreferences("pig", Context.MODE_PRIVATE).edit()
                .putBoolean("key_show_bdd_privacy_policy", false).commit();
        AppProcess.restart();
        // The url.json hosts must be loaded before the logs are counted, so earlier logs are left
        // out of before.
        await(() -> !TextUtils.isEmpty(HostLinkConfig.getInstance().getLogPageOnline()));
        int before = XmRoutes.logs().size();

        // Pausing the page ends its time on screen, which produces the pageonline log.
        Robolectric.buildActivity(EditSexActivity.class).setup().pause();
        List<String> sent = new ArrayList<>();
        // Each round rescans from before without clearing sent, so entries repeat. Only the first
        // is read.
        await(() -> {
            for (String log : XmRoutes.logs().subList(before, XmRoutes.logs().size())) {
                if (log.startsWith("pageonline?")) {
                    sent.add(log.substring("pageonline?".length()));
                }
            }
            return !sent.isEmpty();
        });

        // The log body is JSON whose "list" holds a JSON array as a string. The first page entry
        // must be "10".
        JSONObject page = new JSONArray(new JSONObject(sent.get(0)).getString("list")).getJSONObject(0);
        assertEquals("10", page.getString("page"));
    }
}
