package com.my.sdk.stpush.business.gateway;

import static org.junit.Assert.assertEquals;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.AppDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {

    @Test
    public void theEngineIsGivenTheAppsLatitudeAndLongitude() throws Exception {
        // Only latitude and longitude are checked, so the other fields are left empty.
        STPushManager.getInstance().setAppDelegate(RuntimeEnvironment.getApplication(), new AppDelegate() {
            public String getCountry() { return ""; }
            public String getAdminArea() { return ""; }
            public String getLocality() { return ""; }
            public double getLatitude() { return 30.25; }
            public double getLongitude() { return 120.17; }
        });

        JSONObject gps = new JSONObject(new DeviceInfoProvider().getLocationJson(RuntimeEnvironment.getApplication()));

        // getString also accepts a number, so this holds whether lat is stored as the text "30.25"
        // or as the number 30.25.
        assertEquals("30.25", gps.getString("lat"));
        assertEquals("120.17", gps.getString("lng"));
    }
}
