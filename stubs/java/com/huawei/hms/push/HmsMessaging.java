// Stand-in for Huawei HMS push (not served): switches push on and off; no HMS core runs here.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInit;
    private boolean on = true;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }

    public Task<Void> turnOnPush() {
        on = true;
        return Task.completed();
    }

    public Task<Void> turnOffPush() {
        on = false;
        return Task.completed();
    }
}
