package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.open.AppDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushStartTest {

    @Test
    public void initRegistersWithThePushServerAndHandsTheClientIdToTheAppService() throws Exception {
        PushTestHost host = new PushTestHost();
        STPushManager.getInstance().setAppDelegate(host.app(), new AppDelegate() {
            public String getCountry() { return ""; }
            public String getAdminArea() { return "Zhejiang"; }
            public String getLocality() { return "Hangzhou"; }
            public double getLatitude() { return 30.2; }
            public double getLongitude() { return 120.1; }
        });

        host.start();

        String clientId = PushTestHost.received(String.class);
        assertTrue(clientId, clientId.startsWith("cid"));
        assertEquals(clientId, PushCore.getInstance().getClientId(host.app()));
    }
}
