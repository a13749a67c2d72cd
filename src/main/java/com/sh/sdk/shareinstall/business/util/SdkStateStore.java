package com.sh.sdk.shareinstall.business.util;

import android.content.Context;

import java.util.UUID;

/** The device's id for the SDK's servers, made once and kept. */
public final class SdkStateStore {
    private static SdkStateStore instance;

    private String deviceId = "";

    public static synchronized SdkStateStore getInstance() {
        if (instance == null) {
            instance = new SdkStateStore();
        }
        return instance;
    }

    /**
     * Until init runs the id is "". The id survives restarts; once the app's data is cleared, a
     * fresh UUID is made and saved.
     */
    public void init(Context context) {
        String id = SpHelper.getString(context, "si_device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpHelper.putString(context, "si_device_id", id);
        }
        deviceId = id;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
