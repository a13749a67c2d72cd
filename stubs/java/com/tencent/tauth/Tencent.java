// Stand-in for the QQ open SDK's entry point (a sign-in service): no QQ app answers here, so login fails as it does without QQ, unless a test's own call gives the result that the QQ app would return.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static volatile JSONObject loginResult;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    // For a test's own call only: the login result that the QQ app then returns.
    public static void setLoginResult(JSONObject result) {
        loginResult = result;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The answer comes later on the main thread, as the QQ app's result would.
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject result = loginResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                listener.onComplete(result);
            } else {
                listener.onError(new UiError(-1, "QQ is not installed", null));
            }
        });
        return 0;
    }
}
