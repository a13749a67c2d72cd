package com.xm.xmcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelraria.AppProcess;
import com.pelraria.business.app.config.AppInfo;
import com.pelraria.business.app.config.ChannelManager;
import com.xm.xmcommon.business.config.SrcQidManager;
import com.xm.xmcommon.callback.AttributionCallback;
import com.xm.xmcommon.callback.ReportListener;
import com.xm.xmcommon.registry.ListenerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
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

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theAppsStartGivesTheCommonParamsAndKeepsTheLastLaunch() throws Exception {
        String firstLaunch = CommonParams.getThisStat();
        AppProcess.restart();

        assertEquals(firstLaunch, CommonParams.getLastStat());
        Map<String, String> params = CommonParams.getCommonParams();
        assertNotNull(AppInfo.getSessionId());
        assertEquals(AppInfo.getSessionId(), params.get("apptypeid"));
        assertEquals(ChannelManager.getChannelName(), params.get("appcqid"));
        assertTrue(params.get("appqid").matches(Pattern.quote(ChannelManager.getChannelName()) + "\\d{6}"));
        assertEquals(CommonParams.getDeviceId(), params.get("deviceid"));
    }

    @Test
    public void attributionComesFromTheServer() throws Exception {
        // An install whose stored channel is "a", the channel that asks for its source.
        RuntimeEnvironment.getApplication().getSharedPreferences("pig", Context.MODE_PRIVATE).edit()
                .putString("key_app_clean_qid", "a").commit();
        AppProcess.restart();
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
        SrcQidManager.getInstance().requestSrcQid(callback);
        await(() -> answers.size() == 2 && !CommonParams.getHardwareTag().isEmpty());

        assertEquals("INV42", CommonParams.getHardwareTag());
        assertEquals("wx", CommonParams.getShareInstallFrom());
        assertEquals("[q9/p3, q9/p3]", answers.toString());
        assertEquals("[q9/p3]", told.toString());
    }
}
