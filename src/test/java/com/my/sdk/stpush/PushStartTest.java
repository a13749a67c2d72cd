package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.open.AppDelegate;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.support.MZPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushStartTest {

    @Test
    public void initRegistersWithThePushServerAndHandsTheClientIdToTheAppService() throws Exception {
        PushTestHost host = new PushTestHost();
        // Set before start(), so the SDK has the delegate from init on.
        STPushManager.getInstance().setAppDelegate(host.app(), new AppDelegate() {
            public String getCountry() { return ""; }
            public String getAdminArea() { return "Zhejiang"; }
            public String getLocality() { return "Hangzhou"; }
            public double getLatitude() { return 30.2; }
            public double getLongitude() { return 120.1; }
        });

        host.start();

        // The client id is the last String the app's service received, and the test expects it to
        // start with cid.
        String clientId = PushTestHost.received(String.class);
        assertTrue(clientId, clientId.startsWith("cid"));
        assertEquals(clientId, PushCore.getInstance().getClientId(host.app()));
    }

    @Test
    public void aVendorTokenIsUploadedToThePushServerAndHandedToTheApp() throws Exception {
        final PushTestHost host = new PushTestHost();
        host.start();

        // The vendor token must be stored in settings and also reach the app as a pass-through
        // message whose payload contains it.
        new MZPushReceiver().onRegister(host.app(), "mz-token-1");
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "mz-token-1".equals(PushSettings.getPushThirdToken(host.app()))
                        && PushTestHost.received(STPenetrateMessage.class) != null;
            }
        });
        String payload = new String(PushTestHost.received(STPenetrateMessage.class).getPenetrate());
        assertTrue(payload, payload.contains("mz-token-1"));
    }
}
